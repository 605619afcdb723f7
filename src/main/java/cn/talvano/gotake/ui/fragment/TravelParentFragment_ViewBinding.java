/*
 * Looks up the fragment's tab list RecyclerView and its ViewPager by id under the root view and
 * stores them in its fields. unbind nulls both and releases the fragment, and it may run only
 * once.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

/**
 * Assigns TravelParentFragment's bound view fields by id and clears them again in unbind.
 */
public class TravelParentFragment_ViewBinding implements Unbinder {
  private TravelParentFragment target;

  @UiThread
  public TravelParentFragment_ViewBinding(TravelParentFragment target, View source) {
    this.target = target;

    // Here the field name mRvTabList differs from its id rv_tab_list. Construction throws if that
    // id is missing or is not a RecyclerView.
    target.mRvTabList = Utils.findRequiredViewAsType(source, R.id.rv_tab_list, "field 'mRvTabList'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelParentFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTabList = null;
    target.mViewPager = null;
  }
}
