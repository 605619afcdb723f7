/*
 * Hosts two pages of MyPintuanFragment, created with arguments 1 and 2, under a tab strip tied to
 * a ViewPager. It hides the default top bar and closes itself from a custom back icon.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.MyPintuanFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPintuanActivity extends BaseActivity  {



    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private IconTextView itv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_index);
        mTabLayout = findViewById(R.id.tl_fans);
        mViewPager = findViewById(R.id.view_pager1);
        itv_back = findViewById(R.id.itv_backk);
        noTopBar();
        initTab();
        itv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void setUi() {


    }
    private void initTab() {
        // Both lists are cleared first so a second call does not add duplicate tabs. Title i
        // labels fragment i, so the two sets of adds must keep the same order.
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("我参与的");
        mTitleList.add("我发起的");
        mFragments.add(MyPintuanFragment.newInstance(1));
        mFragments.add(MyPintuanFragment.newInstance(2));

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, which are set
        // from mTitleList.
        mTabLayout.setupWithViewPager(mViewPager);
        // The limit equals the page count (2), so neither page is destroyed when the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
    }
}
