/*
 * Shows two points tabs in a TabLayout bound to a ViewPager, each backed by its own fragment, with
 * a back icon that finishes the activity. The "type" intent extra picks the tab shown first and
 * defaults to 0, the first tab.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.MeLibaoLinFragment;
import cn.talvano.gotake.ui.fragment.MeRenwuFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:积分兑换
 */

public class DuihuanActivity extends BaseActivity {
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
        // Clearing both lists keeps a repeated call from adding the tabs twice. Titles and
        // fragments are added in the same order, so index 0 pairs the first title with
        // MeRenwuFragment.
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("拍积分");
        mTitleList.add("福积分");

        mFragments.add(MeRenwuFragment.newInstance());
        mFragments.add(MeLibaoLinFragment.newInstance());

        //配置适配器
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);

        // TabLayout builds its tabs from the adapter set on the pager just before, so this must
        // come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager绑定在一起

        // A limit equal to the fragment count, here 2, keeps both pages alive when the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(type);

    }
}
