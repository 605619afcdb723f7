/*
 * Keeps the three tab fragments in one container and moves between them by hiding the current one
 * and showing another. mCurrent indexes TAGS, mFragments and mTabs alike, so those arrays must
 * stay in the same order. onCreate either creates and adds the fragments or recovers them by tag
 * after recreation. setUi then wires the clicks and the tab colours. The publish tab opens a
 * choice dialog instead of switching fragments.
 */
package cn.talvano.gotake.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.fragment.HomeFragment;
import cn.talvano.gotake.ui.fragment.MeFragment;
import cn.talvano.gotake.ui.fragment.MessageFragment;

/**
 * Home screen: HomeFragment, MessageFragment and MeFragment in one container, switched with
 * show/hide from the bottom bar, plus a publish entry for a picture post or a travel guide.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The tags let the fragment manager hand back the same fragments after recreation; their order
     * must match mFragments and mTabs.
     */
    private static final String[] TAGS = {"home", "message", "me"};

    private Fragment[] mFragments = new Fragment[3];
    private TextView[] mTabs = new TextView[3];
    private TextView tv_tab_publish;
    /**
     * Index of the shown tab; it starts at 0, which matches the one fragment added without hide.
     */
    private int mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        noTopBar();
        mTabs[0] = findViewById(R.id.tv_tab_home);
        mTabs[1] = findViewById(R.id.tv_tab_message);
        mTabs[2] = findViewById(R.id.tv_tab_me);
        tv_tab_publish = findViewById(R.id.tv_tab_publish);

        // All three are added at once and the inactive ones hidden, so every later switch is a
        // show/hide that the fragments hear in onHiddenChanged.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // On a fresh start all three lookups return null; after recreation the manager returns
            // the restored fragments.
            mFragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // Only the first is tested because all three are added in one transaction, so either all
        // exist or none do.
        if (mFragments[0] == null) {
            mFragments[0] = new HomeFragment();
            mFragments[1] = new MessageFragment();
            mFragments[2] = MeFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.fl_main_content, mFragments[0], TAGS[0])
                    .add(R.id.fl_main_content, mFragments[1], TAGS[1])
                    .hide(mFragments[1])
                    .add(R.id.fl_main_content, mFragments[2], TAGS[2])
                    .hide(mFragments[2])
                    .commit();
        } else {
            // Restored after recreation: the shown fragment is the current tab.
            for (int i = 0; i < mFragments.length; i++) {
                // Exactly one fragment was left visible, so mCurrent ends on its index; e.g. if
                // "me" was showing, mCurrent becomes 2.
                if (!mFragments[i].isHidden()) mCurrent = i;
            }
        }
    }

    @Override
    protected void setUi() {
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        tv_tab_publish.setOnClickListener(this);
        // Colours the tab chosen in onCreate, which after recreation may not be 0.
        updateTabs();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four tabs fall through and are ignored.
        switch (v.getId()) {
            case R.id.tv_tab_home:
                switchTo(0);
                break;
            case R.id.tv_tab_message:
                switchTo(1);
                break;
            case R.id.tv_tab_me:
                switchTo(2);
                break;
            case R.id.tv_tab_publish:
                showPublishChoice();
                break;
        }
    }

    private void switchTo(int index) {
        // Tapping the current tab does nothing, which also avoids hiding and then showing the same
        // fragment.
        if (index == mCurrent) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragments[mCurrent]);
        transaction.show(mFragments[index]);
        transaction.commit();
        // mCurrent changes only after the transaction is committed, so the next switch hides the
        // fragment shown now.
        mCurrent = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            // For example, with mCurrent 1 the message tab gets colorPrimary and the other two get
            // _999999.
            mTabs[i].setTextColor(getResources().getColor(i == mCurrent ? R.color.colorPrimary : R.color._999999));
        }
    }

    /**
     * 发布: a picture post (PublicActivity) or a travel guide (PublishTravelActivity).
     */
    private void showPublishChoice() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"发布作品", "发布攻略"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's position: 0 is the work post and any other value is
                        // the guide.
                        if (which == 0) {
                            startActivity(new Intent(MainActivity.this, PublicActivity.class));
                        } else {
                            startActivity(new Intent(MainActivity.this, PublishTravelActivity.class));
                        }
                    }
                })
                .show();
    }
}
