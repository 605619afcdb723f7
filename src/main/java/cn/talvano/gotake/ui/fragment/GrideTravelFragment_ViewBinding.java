/*
 * Looks up the grid fragment's two views by id in the inflated layout and stores them in its
 * fields, failing if either is missing or of the wrong type. unbind nulls those fields and drops
 * the fragment, and a second unbind throws an IllegalStateException.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class GrideTravelFragment_ViewBinding implements Unbinder {
  private GrideTravelFragment target;

  public GrideTravelFragment_ViewBinding(GrideTravelFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GrideTravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
  }
}
