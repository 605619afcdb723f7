/*
 * Binds the views of MyPersonSetActivity's layout to the activity's fields and sends the clicks of
 * its rows and of tv_exit to onViewClicked. The constructor must run after the layout is in place,
 * because every lookup is required and throws on a missing id. unbind clears the activity's
 * fields, detaches the six listeners and may be called only once.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

import com.zalrinix.module.common.widget.CircleImageView;

/**
 * Assigns MyPersonSetActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class MyPersonSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. Null marks a binding that was already
   * cleared.
   */
  private MyPersonSetActivity target;

  /**
   * Six private View copies, one per clickable view including tv_exit. They let unbind detach the
   * listeners after the target's fields have been set to null.
   */
  private View llMyGerenxinxiView;

  private View llMyQingchuView;

  private View llMyFeedbackView;

  private View llMyXieyiView;

  private View llMyYinsiView;

  private View tvExitView;

  @UiThread
  public MyPersonSetActivity_ViewBinding(MyPersonSetActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonSetActivity_ViewBinding(final MyPersonSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException quoting the field name if the id is
    // missing or the view has another type.
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_gerenxinxi, "field 'll_my_gerenxinxi' and method 'onViewClicked'");
    target.ll_my_gerenxinxi = Utils.castView(view, R.id.ll_my_gerenxinxi, "field 'll_my_gerenxinxi'", LinearLayout.class);
    llMyGerenxinxiView = view;
    // All six listeners call onViewClicked with the clicked view, so that method must branch on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // swt_hehuoren gets no listener from this binding. unbind only sets it to null.
    target.swt_hehuoren = Utils.findRequiredViewAsType(source, R.id.swt_hehuoren, "field 'swt_hehuoren'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_my_qingchu, "field 'll_my_qingchu' and method 'onViewClicked'");
    target.ll_my_qingchu = Utils.castView(view, R.id.ll_my_qingchu, "field 'll_my_qingchu'", LinearLayout.class);
    llMyQingchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_feedback, "field 'll_my_feedback' and method 'onViewClicked'");
    target.ll_my_feedback = Utils.castView(view, R.id.ll_my_feedback, "field 'll_my_feedback'", LinearLayout.class);
    llMyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_xieyi, "field 'll_my_xieyi' and method 'onViewClicked'");
    target.ll_my_xieyi = Utils.castView(view, R.id.ll_my_xieyi, "field 'll_my_xieyi'", LinearLayout.class);
    llMyXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_yinsi, "field 'll_my_yinsi' and method 'onViewClicked'");
    target.ll_my_yinsi = Utils.castView(view, R.id.ll_my_yinsi, "field 'll_my_yinsi'", LinearLayout.class);
    llMyYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    // tv_exit is cast to TextView, and the same object is kept in tvExitView so unbind can detach
    // its listener.
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonSetActivity target = this.target;
    // Calling unbind a second time throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_head = null;
    target.tv_name = null;
    target.ll_my_gerenxinxi = null;
    target.swt_hehuoren = null;
    target.ll_my_qingchu = null;
    target.tv_huancun = null;
    target.ll_my_feedback = null;
    target.ll_my_xieyi = null;
    target.ll_my_yinsi = null;
    target.tv_exit = null;

    // The listeners are detached through the private copies, since the target's fields were
    // cleared just above.
    llMyGerenxinxiView.setOnClickListener(null);
    llMyGerenxinxiView = null;
    llMyQingchuView.setOnClickListener(null);
    llMyQingchuView = null;
    llMyFeedbackView.setOnClickListener(null);
    llMyFeedbackView = null;
    llMyXieyiView.setOnClickListener(null);
    llMyXieyiView = null;
    llMyYinsiView.setOnClickListener(null);
    llMyYinsiView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
