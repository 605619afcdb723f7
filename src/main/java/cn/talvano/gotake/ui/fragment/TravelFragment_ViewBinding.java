/*
 * Finds the fragment's list, refresh layout and publish button by id in the inflated layout and
 * stores them in its fields, then clears those fields on unbind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TravelFragment_ViewBinding implements Unbinder {
  private TravelFragment target;

  @UiThread
  public TravelFragment_ViewBinding(TravelFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFbPublish = Utils.findRequiredViewAsType(source, R.id.fb_publish, "field 'mFbPublish'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
    target.mFbPublish = null;
  }
}
