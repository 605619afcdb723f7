/*
 * Binds views from the travel detail layout into fields of TravelDetailActivity and sends taps on
 * the content, love, comment, collect and share labels to the activity's onViewClicked. The
 * constructor does all lookups and attaches all five listeners. unbind undoes both and may run
 * only once per binding. Each label's View is also kept in this object, so its listener can still
 * be removed after the activity's fields are set to null.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

public class TravelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the sign that the bindings
   * are already cleared.
   */
  private TravelDetailActivity target;

  /**
   * This and the next four View fields each hold a clickable label so unbind can detach its
   * listener without going through the activity's fields.
   */
  private View viewTvContent;

  private View viewTvLove;

  private View viewTvComment;

  private View viewTvCollect;

  private View viewTvShare;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or every
   * required lookup fails.
   */
  public TravelDetailActivity_ViewBinding(TravelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TravelDetailActivity_ViewBinding(final TravelDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted description only names the field in that error.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field cast and the listener below, so the field and the click
    // source are always the same View.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    viewTvContent = view;
    // Rapid repeated taps are filtered out by the debouncing listener, so one double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five labels call this same method, which has to tell them apart by the id of the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_love, "field 'mTvLove' and method 'onViewClicked'");
    target.mTvLove = Utils.castView(view, R.id.tv_love, "field 'mTvLove'", TextView.class);
    viewTvLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The number badges and their RelativeLayout containers are bound as plain fields with no
    // click listeners.
    target.mTvLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'mTvLoveNum'", ShapeRoundTextView.class);
    target.mRlLove = Utils.findRequiredViewAsType(source, R.id.rl_love, "field 'mRlLove'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", ShapeRoundTextView.class);
    target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", ShapeRoundTextView.class);
    target.mRlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'mRlCollect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", ShapeRoundTextView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the shared target be nulled first while its fields are still cleared
    // through this reference.
    TravelDetailActivity target = this.target;
    // A second unbind throws here instead of failing on the listener fields that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;
    target.mTvContent = null;
    target.mTvLove = null;
    target.mTvLoveNum = null;
    target.mRlLove = null;
    target.mTvComment = null;
    target.mTvCommentNum = null;
    target.mRlComment = null;
    target.mTvCollect = null;
    target.mTvCollectNum = null;
    target.mRlCollect = null;
    target.mTvShare = null;
    target.mTvShareNum = null;
    target.mRlShare = null;

    // Detaching each listener removes the View's hold on the anonymous listener, which in turn
    // references the activity.
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewTvLove.setOnClickListener(null);
    viewTvLove = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
