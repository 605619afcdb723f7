/*
 * Binds the views of MyPersonInfoActivity's layout to the activity's fields and routes the row
 * clicks back to it. The constructor looks up every id in the source view, stores the typed views
 * on the activity, and gives each ll_my_ row a listener that forwards to onViewClicked. unbind
 * reverses this and may run only once per binding. The views must already be in place when the
 * constructor runs, and the activity's fields are usable only between construction and unbind.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

import com.contrarywind.view.WheelView;
import com.zalrinix.module.common.widget.CircleImageView;

/**
 * Assigns MyPersonInfoActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class MyPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value is how unbind detects that the bindings were
   * already cleared.
   */
  private MyPersonInfoActivity target;

  /**
   * Each of these eight View fields keeps the same object that was stored in the matching ll_my_
   * field of the target. This lets unbind still detach its click listener after the target's
   * fields have been set to null.
   */
  private View llMyJuzhudiView;

  private View llMyXingbieView;

  private View llMyNianlingView;

  private View llMyJianjieView;

  private View llMyShoujihaoView;

  private View llMyYonghumingView;

  private View llMyTouxiangView;

  private View llMyShenfenView;

  @UiThread
  public MyPersonInfoActivity_ViewBinding(MyPersonInfoActivity target) {
    // Binds against the window's decor view, so setContentView must already have run. Otherwise
    // the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonInfoActivity_ViewBinding(final MyPersonInfoActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: the view is found untyped, cast for the
    // target's field, saved in its private field and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type. The same holds for every lookup below, so
    // the layout must contain all of these ids with matching types.
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_my_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_my_jianjie, "field 'tv_my_jianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_juzhudi, "field 'll_my_juzhudi' and method 'onViewClicked'");
    target.ll_my_juzhudi = Utils.castView(view, R.id.ll_my_juzhudi, "field 'll_my_juzhudi'", LinearLayout.class);
    llMyJuzhudiView = view;
    // All eight listeners call the same onViewClicked with the clicked view, so the activity has
    // to tell the rows apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final target, not this.target, so the call would still reach the
        // activity after unbind clears the field. Detaching the listener in unbind is what stops
        // it.
        target.onViewClicked(p0);
      }
    });
    target.tv_juzhudi = Utils.findRequiredViewAsType(source, R.id.tv_juzhudi, "field 'tv_juzhudi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_xingbie, "field 'll_my_xingbie' and method 'onViewClicked'");
    target.ll_my_xingbie = Utils.castView(view, R.id.ll_my_xingbie, "field 'll_my_xingbie'", LinearLayout.class);
    llMyXingbieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_my_xingbie = Utils.findRequiredViewAsType(source, R.id.tv_my_xingbie, "field 'tv_my_xingbie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_nianling, "field 'll_my_nianling' and method 'onViewClicked'");
    target.ll_my_nianling = Utils.castView(view, R.id.ll_my_nianling, "field 'll_my_nianling'", LinearLayout.class);
    llMyNianlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_nianling = Utils.findRequiredViewAsType(source, R.id.tv_nianling, "field 'tv_nianling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_jianjie, "field 'll_my_jianjie' and method 'onViewClicked'");
    target.ll_my_jianjie = Utils.castView(view, R.id.ll_my_jianjie, "field 'll_my_jianjie'", LinearLayout.class);
    llMyJianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_shoujihao, "field 'll_my_shoujihao' and method 'onViewClicked'");
    target.ll_my_shoujihao = Utils.castView(view, R.id.ll_my_shoujihao, "field 'll_my_shoujihao'", LinearLayout.class);
    llMyShoujihaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_shoujihao = Utils.findRequiredViewAsType(source, R.id.tv_shoujihao, "field 'tv_shoujihao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_yonghuming, "field 'll_my_yonghuming' and method 'onViewClicked'");
    target.ll_my_yonghuming = Utils.castView(view, R.id.ll_my_yonghuming, "field 'll_my_yonghuming'", LinearLayout.class);
    llMyYonghumingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_touxiang, "field 'll_my_touxiang' and method 'onViewClicked'");
    target.ll_my_touxiang = Utils.castView(view, R.id.ll_my_touxiang, "field 'll_my_touxiang'", LinearLayout.class);
    llMyTouxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_shenfen, "field 'll_my_shenfen' and method 'onViewClicked'");
    target.ll_my_shenfen = Utils.castView(view, R.id.ll_my_shenfen, "field 'll_my_shenfen'", LinearLayout.class);
    llMyShenfenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain field with no listener, so unbind only sets it to null.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonInfoActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets below, so any later unbind fails the check above even if a
    // later step throws.
    this.target = null;

    target.im_head = null;
    target.tv_name = null;
    target.tv_my_jianjie = null;
    target.ll_my_juzhudi = null;
    target.tv_juzhudi = null;
    target.ll_my_xingbie = null;
    target.tv_my_xingbie = null;
    target.ll_my_nianling = null;
    target.tv_nianling = null;
    target.ll_my_jianjie = null;
    target.ll_my_shoujihao = null;
    target.tv_shoujihao = null;
    target.ll_my_yonghuming = null;
    target.ll_my_touxiang = null;
    target.ll_my_shenfen = null;
    target.wheelView = null;

    // Listeners are removed through the private copies because the target's ll_my_ fields are
    // already null at this point. Dropping the copies then releases the views.
    llMyJuzhudiView.setOnClickListener(null);
    llMyJuzhudiView = null;
    llMyXingbieView.setOnClickListener(null);
    llMyXingbieView = null;
    llMyNianlingView.setOnClickListener(null);
    llMyNianlingView = null;
    llMyJianjieView.setOnClickListener(null);
    llMyJianjieView = null;
    llMyShoujihaoView.setOnClickListener(null);
    llMyShoujihaoView = null;
    llMyYonghumingView.setOnClickListener(null);
    llMyYonghumingView = null;
    llMyTouxiangView.setOnClickListener(null);
    llMyTouxiangView = null;
    llMyShenfenView.setOnClickListener(null);
    llMyShenfenView = null;
  }
}
