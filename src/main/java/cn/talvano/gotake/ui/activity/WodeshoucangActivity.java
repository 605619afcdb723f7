/*
 * Shows a back button and two swipeable tabs (随拍 and 攻略) for the user id passed in the intent.
 * Each tab is a liking-list fragment given mode "2"; WodexihuanActivity passes "1" to the same two
 * fragment classes. onCreate reads the extras, binds the views from the layout the other two pager
 * screens also use, and then builds the pager through initTab.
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

public class WodeshoucangActivity extends BaseActivity {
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
        type=getIntent().getIntExtra("type",0);
        // May be null if the caller set no "id" extra; it is handed to both fragments unchanged.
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
     * Clearing both lists first stops a repeated call from adding duplicate tabs; titles and
     * fragments are paired by index, so they must be added in the same order.
     */
    private void initTab() {
        mFragments.clear();
        mTitleList.clear();
        mTitleList.add("随拍");
        mTitleList.add("攻略");
        mFragments.add(SuipaiXihuanFragment.newInstance(id,"2"));
        mFragments.add(GonglueXihuanFragment.newInstance(id,"2"));

        MyFragmentPagerAdapter mAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The limit equals the page count of two, so both fragments stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
    }
}
