/*
 * Sets MingxiPaijifenActivity's list and refresh-layout fields from a root view and clears them in
 * unbind; there are no click bindings. A second unbind throws because the target is already null.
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

public class MingxiPaijifenActivity_ViewBinding implements Unbinder {
  private MingxiPaijifenActivity target;

  @UiThread
  public MingxiPaijifenActivity_ViewBinding(MingxiPaijifenActivity target) {
    // Searches from the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingxiPaijifenActivity_ViewBinding(MingxiPaijifenActivity target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing from the layout.
    target.rv_zhengzai = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_zhengzai'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingxiPaijifenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zhengzai = null;
    target.swipeLayout = null;
  }
}
