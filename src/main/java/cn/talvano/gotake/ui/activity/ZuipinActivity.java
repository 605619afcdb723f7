/*
 * Pager screen with two tabs that uses SuipaiFragment and GonglueFragment, each built from only
 * the user id, and not the liking-list fragments. onCreate reads the "type" and "id" extras, binds
 * the shared pager layout, builds the tabs, and sets back to finish the activity. Unlike the two
 * liking screens, the intent's "type" extra chooses which tab is shown first.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.GonglueFragment;
import cn.talvano.gotake.ui.fragment.SuipaiFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZuipinActivity extends BaseActivity {
    private List<String> mTitleList =new ArrayList<>();
    private List<Fragment> mFragments =new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private IconTextView itv_back;
    private int  type=0;

    @Override
    protected void setUi() {

    }
    private String id;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_index);
        // Defaults to 0, the first tab, when the caller gives no "type" extra.
        type=getIntent().getIntExtra("type",0);
        id=getIntent().getStringExtra("id");
        mTabLayout=findViewById(R.id.tl_fans);
        mViewPager=findViewById(R.id.view_pager1);
        itv_back=findViewById(R.id.itv_backk);
        noTopBar();
        initTab();
        itv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        }


    private void initTab() {
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("随拍");
        mTitleList.add("攻略");
        // Each fragment gets the same id, which may be null if no extra was sent.
        mFragments.add(SuipaiFragment.newInstance(id));
        mFragments.add(GonglueFragment.newInstance(id));
        
        MyFragmentPagerAdapter mAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Page limit equals page count (two), so neither tab is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // type 1 opens the second tab (攻略); ViewPager clamps an index outside 0 to 1 to the
        // nearest valid page.
        mViewPager.setCurrentItem(type);


    }
}
