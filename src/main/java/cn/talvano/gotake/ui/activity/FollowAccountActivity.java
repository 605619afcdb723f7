/*
 * Shows the follow list and the fan list of one account as two tabs in a ViewPager, with a back
 * icon that finishes the activity. The "accountId" extra is passed to both fragments and is null
 * if the intent lacks it. The "type" extra picks the starting tab and defaults to 0, the follow
 * tab.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.MyFansAccountFragment;
import cn.talvano.gotake.ui.fragment.MyFollowAccountFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:指定账号的关注和粉丝
 */

public class FollowAccountActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<String> mTitleList  = new ArrayList<>();//页卡标题集合
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private int type=0;
    private String accountId;
    private IconTextView itv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_index);
        type=getIntent().getIntExtra("type",0);
        // This must be read before initTab, which passes accountId into both fragments.
        accountId=getIntent().getStringExtra("accountId");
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
        // Clearing first keeps a repeated call from duplicating tabs. The title and fragment lists
        // are filled in matching order, so index 1 is the fan tab with MyFansAccountFragment.
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("关注");
        mTitleList.add("粉丝");

        mFragments.add(MyFollowAccountFragment.newInstance(accountId));
        mFragments.add(MyFansAccountFragment.newInstance(accountId));

        //配置适配器
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);

        // Tabs are created from the pager's adapter, so the adapter must already be set.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager绑定在一起

        // With 2 fragments the limit is 2, so neither page is destroyed when the user swipes to
        // the other.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(type);

    }
}
