/*
 * Binds the activity's list and refresh views by id into its fields, and unbind sets them back to
 * null. Each binder can be unbound only once; a second call throws.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class MsgPinglunActivity_ViewBinding implements Unbinder {
  private MsgPinglunActivity target;

  @UiThread
  public MsgPinglunActivity_ViewBinding(MsgPinglunActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set; a
    // missing id or a wrong view type makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgPinglunActivity_ViewBinding(MsgPinglunActivity target, View source) {
    this.target = target;

    target.rv_zhengzai = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_zhengzai'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgPinglunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_zhengzai = null;
    target.swipeLayout = null;
  }
}
