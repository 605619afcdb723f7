/*
 * Binds the views of PictureDetailActivity's layout to the activity's fields: the top and bottom
 * bars, the pager, the text and counter views, and nine clickable views. The constructor looks up
 * each id in the source view, casts it to the field's type, and gives each clickable view a
 * listener that forwards to onViewClicked. unbind sets all twenty-one activity fields to null,
 * then detaches the nine listeners through private copies of those views. unbind may run only
 * once.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

/**
 * Assigns PictureDetailActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class PictureDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind detects that null.
   */
  private PictureDetailActivity target;

  /**
   * Nine copies of the clickable views, kept apart from the target's fields so their listeners can
   * be removed after those fields are cleared.
   */
  private View tvMoreView;

  private View ivCloseView;

  private View civHeadView;

  private View rlLoveView;

  private View rlCommentView;

  private View rlShareView;

  private View tvCollectView;

  private View tvNextView;

  private View tvDownView;

  @UiThread
  public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureDetailActivity_ViewBinding(final PictureDetailActivity target, View source) {
    this.target = target;

    View view;
    // The error descriptions quote the camelCase field names such as tvMore rather than the ids,
    // so a missing-view error points at the field.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    // tv_more must hold an ImageView or a subclass. castView throws IllegalStateException
    // otherwise.
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageView.class);
    tvMoreView = view;
    // Every clickable view here gets a listener calling the same onViewClicked with the clicked
    // view. Adding a new clickable view means handling its id in that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    // civ_head must be the wideget package's CircleImageView for the cast to succeed.
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    civHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName and ivVip are plain fields with no listener, as are the counters further down.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_love, "field 'rlLove' and method 'onViewClicked'");
    target.rlLove = Utils.castView(view, R.id.rl_love, "field 'rlLove'", RelativeLayout.class);
    rlLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clTop and clBottom are bound only as containers, with no listener.
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    // The three counters share the ShapeRoundTextView type. Each lookup throws if its id is
    // missing or holds another type.
    target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'tvLoveNum'", ShapeRoundTextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", ShapeRoundTextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", ShapeRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDetailActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one target fields are cleared first. Only the private copies still reach the
    // clickable views after this block.
    target.tvMore = null;
    target.ivClose = null;
    target.civHead = null;
    target.tvName = null;
    target.ivVip = null;
    target.rlLove = null;
    target.rlComment = null;
    target.rlShare = null;
    target.clTop = null;
    target.viewPager2 = null;
    target.tvContent = null;
    target.tvLove = null;
    target.tvCollect = null;
    target.tvShare = null;
    target.tvComment = null;
    target.tvNext = null;
    target.tvDown = null;
    target.clBottom = null;
    target.tvLoveNum = null;
    target.tvCommentNum = null;
    target.tvShareNum = null;

    // Each clickable view has its listener detached and its copy dropped, in the same order in
    // which they were bound.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    civHeadView.setOnClickListener(null);
    civHeadView = null;
    rlLoveView.setOnClickListener(null);
    rlLoveView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
  }
}
