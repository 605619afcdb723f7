/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout under the supplied root view and
 * assigns them to its fields. A single unbind call sets them back to null and releases the
 * fragment.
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

/**
 * Assigns MyFollowAccountFragment's bound view fields by id and clears them again in unbind.
 */
public class MyFollowAccountFragment_ViewBinding implements Unbinder {
  private MyFollowAccountFragment target;

  @UiThread
  public MyFollowAccountFragment_ViewBinding(MyFollowAccountFragment target, View source) {
    this.target = target;

    // Required lookups: a missing rv_zhengzai or refreshLayout id, or a view that is not of the
    // requested class, throws here.
    target.rv_zhengzai = Utils.findRequiredViewAsType(source, R.id.rv_zhengzai, "field 'rv_zhengzai'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowAccountFragment target = this.target;
    // unbind can succeed only once; after that, target is null and each further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zhengzai = null;
    target.refreshLayout = null;
  }
}
