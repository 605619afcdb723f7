/*
 * Same screen layout and back handling as WodeshoucangActivity, but both tab fragments get mode
 * "1" in place of "2". onCreate reads the user id extra, binds the tab strip, pager and back
 * button, builds the two tabs, and then finishes the activity when back is tapped. It always opens
 * on the first tab, since no starting index is read from the intent.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.fragment.GonglueXihuanFragment;
import cn.talvano.gotake.ui.fragment.SuipaiXihuanFragment;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WodexihuanActivity extends BaseActivity {
    private List<String> mTitleList =new ArrayList<>();
    private List<Fragment> mFragments =new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private IconTextView itv_back;

    @Override
    protected void setUi() {

    }
    private String id;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_index);
        // A null id, from a missing extra, reaches both fragments as is.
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


    /**
     * Titles and fragments are matched by list position, so 随拍 maps to the SuipaiXihuanFragment
     * and 攻略 to the GonglueXihuanFragment.
     */
    private void initTab() {
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("随拍");
        mTitleList.add("攻略");
        mFragments.add(SuipaiXihuanFragment.newInstance(id,"1"));
        // The second argument "1" is the only difference from WodeshoucangActivity's tab set,
        // which passes "2".
        mFragments.add(GonglueXihuanFragment.newInstance(id,"1"));
        
        MyFragmentPagerAdapter mAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);
        // Linking the TabLayout after the adapter is set lets it take its tab labels from the
        // adapter's title list.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps both pages alive offscreen, because the limit equals the count of two.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);


    }
}
