/*
 * Shows the current user's follow list and fan list as two tabs in a ViewPager, with a back icon
 * that finishes the activity. The "type" intent extra chooses the starting tab and defaults to 0,
 * the follow tab.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.MyFansFragment;
import cn.talvano.gotake.ui.fragment.MyFollowFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:我的关注和粉丝
 */

public class FollowAndFansActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<String> mTitleList  = new ArrayList<>();//页卡标题集合
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private int type=0;
    private IconTextView itv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_index);
        type=getIntent().getIntExtra("type",0);
        mTabLayout=findViewById(R.id.tl_fans);
        mViewPager=findViewById(R.id.view_pager1);
        itv_back=findViewById(R.id.itv_backk);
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
        // Both lists are cleared and then filled in matching order, so each title lines up with
        // its fragment and a second call adds nothing extra.
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("关注");
        mTitleList.add("粉丝");

        mFragments.add(MyFollowFragment.newInstance());
        mFragments.add(MyFansFragment.newInstance());

        //配置适配器
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);

        // TabLayout takes its tabs from the adapter already on the pager, so the adapter must be
        // set first.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager绑定在一起

        // The limit equals the page count, 2, so both fragments stay alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(type);

    }
}
