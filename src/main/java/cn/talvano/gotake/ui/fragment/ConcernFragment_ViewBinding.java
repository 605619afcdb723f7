/*
 * Assigns ConcernFragment's list and refresh-layout fields from the inflated view and sets them
 * back to null on unbind, which ConcernFragment calls from onDestroyView.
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

public class ConcernFragment_ViewBinding implements Unbinder {
  private ConcernFragment target;

  @UiThread
  public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
  }
}
