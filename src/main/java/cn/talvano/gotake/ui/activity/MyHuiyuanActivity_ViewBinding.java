/*
 * Wires a MyHuiyuanActivity to its views. The two-argument constructor looks up eight views under
 * the given root into the activity's fields. Only srt_shenqing forwards clicks, so it is the one
 * view kept here for unbind. The one-argument constructor binds against the window's decor view.
 * unbind may run only once.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

/**
 * Assigns MyHuiyuanActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class MyHuiyuanActivity_ViewBinding implements Unbinder {
  private MyHuiyuanActivity target;

  private View srtShenqingView;

  @UiThread
  public MyHuiyuanActivity_ViewBinding(MyHuiyuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHuiyuanActivity_ViewBinding(final MyHuiyuanActivity target, View source) {
    this.target = target;

    View view;
    // view is bound as a plain View, so no type check is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", EditText.class);
    // A single lookup gives the typed field and the click target the same instance.
    view = Utils.findRequiredView(source, R.id.srt_shenqing, "field 'srt_shenqing' and method 'onViewClicked'");
    target.srt_shenqing = Utils.castView(view, R.id.srt_shenqing, "field 'srt_shenqing'", ShapeRoundTextView.class);
    srtShenqingView = view;
    // Repeated taps in quick succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_my_etnum = Utils.findRequiredViewAsType(source, R.id.tv_my_etnum, "field 'tv_my_etnum'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.et_status = Utils.findRequiredViewAsType(source, R.id.et_status, "field 'et_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHuiyuanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.srt_shenqing = null;
    target.et_msg = null;
    target.tv_my_etnum = null;
    target.tv_status = null;
    target.et_status = null;

    // The listener captures target, so it is removed after the fields are cleared to stop the view
    // from holding the activity.
    srtShenqingView.setOnClickListener(null);
    srtShenqingView = null;
  }
}
