/*
 * Binds GrideFragment's RecyclerView and SwipeRefreshLayout fields to the views with ids rv_list
 * and swipeLayout inside the given root, and clears them again on unbind.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class GrideFragment_ViewBinding implements Unbinder {
  private GrideFragment target;

  @UiThread
  public GrideFragment_ViewBinding(GrideFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrideFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
  }
}
