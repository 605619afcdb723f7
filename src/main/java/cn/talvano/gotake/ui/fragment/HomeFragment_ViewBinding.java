/*
 * Finds the fragment's search field, edit icon, tab bar, app bar and pager in its root view and
 * assigns them to its fields. It also wires the edit icon's clicks to the fragment's
 * onViewClicked. unbind clears every field and detaches that listener, and it may run only once.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Assigns HomeFragment's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clicked view is kept separately so that unbind can remove its listener after the
   * fragment's field has been nulled.
   */
  private View ivEditView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.stSearch = Utils.findRequiredViewAsType(source, R.id.st_search, "field 'stSearch'", EditText.class);
    // One lookup serves both the field and the click target. castView then checks that the view is
    // an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stSearch = null;
    target.ivEdit = null;
    target.mTabLayout = null;
    target.appBarLayout = null;
    target.mViewPager = null;

    // Clearing the listener drops the anonymous class's hold on the fragment, so the view can no
    // longer call onViewClicked after unbinding.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
