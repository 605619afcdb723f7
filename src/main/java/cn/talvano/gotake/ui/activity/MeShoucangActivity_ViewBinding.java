/*
 * Binds MeShoucangActivity's list and refresh views by id, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the other accepts any root
 * view. findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class MeShoucangActivity_ViewBinding implements Unbinder {
  private MeShoucangActivity target;

  public MeShoucangActivity_ViewBinding(MeShoucangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeShoucangActivity_ViewBinding(MeShoucangActivity target, View source) {
    this.target = target;

    target.rv_zhengzai = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_zhengzai'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeShoucangActivity target = this.target;
    // A second call to unbind throws here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zhengzai = null;
    target.swipeLayout = null;
  }
}
