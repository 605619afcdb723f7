/*
 * Finds eighteen child views of the head view by id and writes each into the matching field.
 * Cards, constraint layouts, text views, a circular image, a ViewPager2 and a detail button all
 * come from the same root. Clicks on the detail button reach onViewClicked through a debouncing
 * listener. unbind nulls every field, detaches that listener and ends the binding, so it can run
 * only once.
 */
package cn.talvano.gotake.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

/**
 * Assigns JoinGroupHeadView's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class JoinGroupHeadView_ViewBinding implements Unbinder {
  private JoinGroupHeadView target;

  /**
   * The detail button is held here as well as in the target's field, because unbind nulls the
   * field first and still has to clear the button's listener.
   */
  private View srtBtnDetailView;

  @UiThread
  public JoinGroupHeadView_ViewBinding(JoinGroupHeadView target) {
    // The view itself is passed as the root, so every id looked up below has to exist among its
    // own descendants.
    this(target, target);
  }

  @UiThread
  public JoinGroupHeadView_ViewBinding(final JoinGroupHeadView target, View source) {
    this.target = target;

    View view;
    target.mSrtJp = Utils.findRequiredViewAsType(source, R.id.srt_jp, "field 'mSrtJp'", ShapeRoundTextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", CardView.class);
    target.mClTime = Utils.findRequiredViewAsType(source, R.id.cl_time, "field 'mClTime'", ConstraintLayout.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    target.mLlStartPeople = Utils.findRequiredViewAsType(source, R.id.ll_start_people, "field 'mLlStartPeople'", CardView.class);
    target.mClPeople = Utils.findRequiredViewAsType(source, R.id.cl_people, "field 'mClPeople'", ConstraintLayout.class);
    // One lookup supplies both the field and the click target. castView then throws if the view is
    // not a ShapeRoundTextView, which stops a layout change from binding a view of the wrong
    // class.
    view = Utils.findRequiredView(source, R.id.srt_btn_detail, "field 'mSrtBtnDetail' and method 'onViewClicked'");
    target.mSrtBtnDetail = Utils.castView(view, R.id.srt_btn_detail, "field 'mSrtBtnDetail'", ShapeRoundTextView.class);
    srtBtnDetailView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mClCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'mClCard'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStartPeople = Utils.findRequiredViewAsType(source, R.id.tv_start_people, "field 'mTvStartPeople'", TextView.class);
    // The viewPager id is fetched as a ViewPager2, so the layout must hold that class under this
    // id, or the lookup throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    target.mTvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'mTvPagerNum'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupHeadView target = this.target;
    // The first unbind sets target to null, so a repeated call stops here with an exception
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrtJp = null;
    target.mLlTime = null;
    target.mClTime = null;
    target.mCircleImageView = null;
    target.mLlStartPeople = null;
    target.mClPeople = null;
    target.mSrtBtnDetail = null;
    target.mClCard = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvDesc = null;
    target.mTvMonth = null;
    target.mTvCenter = null;
    target.mTvName = null;
    target.mTvStartPeople = null;
    target.mViewPager = null;
    target.mTvPagerNum = null;
    target.mTvStart = null;

    // The anonymous listener holds the final target, so removing it is what stops the button from
    // calling back into this view after unbinding.
    srtBtnDetailView.setOnClickListener(null);
    srtBtnDetailView = null;
  }
}
