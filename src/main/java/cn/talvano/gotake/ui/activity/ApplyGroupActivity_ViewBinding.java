/*
 * Binds the activity's list and refresh views from the given root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * throws if its view is missing or of another type. A second unbind throws IllegalStateException,
 * because the target is nulled by the first.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class ApplyGroupActivity_ViewBinding implements Unbinder {
  private ApplyGroupActivity target;

  @UiThread
  public ApplyGroupActivity_ViewBinding(ApplyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyGroupActivity_ViewBinding(ApplyGroupActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
  }
}
