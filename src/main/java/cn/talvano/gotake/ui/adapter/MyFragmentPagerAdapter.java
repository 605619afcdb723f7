/*
 * Gives a ViewPager its pages and tab titles from two lists held in this adapter. The setters swap
 * in whole lists, and getItem, getCount and getPageTitle index into them by the page position.
 */
package cn.talvano.gotake.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager from a fragment list, each titled by the entry at the same index of the
 * title list.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // The caller's list object is stored as passed, not copied, so later edits the caller
        // makes to it change what this adapter returns; passing null makes getCount throw.
        mFragmentList = fragmentList;
    }

    public void setFragmentTitleList(List<String> fragmentTitleList) {
        mFragmentTitleList = fragmentTitleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so the title list needs at least as
        // many entries, or getPageTitle throws IndexOutOfBoundsException for the missing
        // positions.
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
