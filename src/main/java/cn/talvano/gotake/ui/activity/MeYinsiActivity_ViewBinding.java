/*
 * Connects MeYinsiActivity's bound fields and click handlers to views found under a root view, and
 * undoes this in unbind. Clicks on tv_btn and on itv_right both go to the activity's onClick,
 * which tells them apart by id. itv_right gets only a listener, not a field. unbind can run only
 * once, because a second call finds the target cleared and throws.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class MeYinsiActivity_ViewBinding implements Unbinder {
  private MeYinsiActivity target;

  private View tvBtnView;

  private View itvRightView;

  @UiThread
  public MeYinsiActivity_ViewBinding(MeYinsiActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeYinsiActivity_ViewBinding(final MeYinsiActivity target, View source) {
    this.target = target;

    target.ll_me_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_me_yinsi, "field 'll_me_yinsi'", LinearLayoutCompat.class);
    target.rv_zhengzai = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_zhengzai'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // Required lookups throw, naming the field or method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    // A debounced listener that forwards the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_right, "method 'onClick'");
    itvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeYinsiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_me_yinsi = null;
    target.rv_zhengzai = null;
    target.refreshLayout = null;
    target.tv_btn = null;

    // The listeners are removed before the references are dropped, so these views no longer call
    // back into the activity.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    itvRightView.setOnClickListener(null);
    itvRightView = null;
  }
}
