/*
 * Wires an ArtworkDetailsActivity to its views. The two-argument constructor looks up each
 * required view under the given root and writes it into the activity's fields. It also attaches
 * click forwarding to five views and keeps those five in its own fields, so unbind can later
 * detach their listeners. The one-argument constructor uses the window's decor view as the root.
 * unbind may run only once: it nulls the activity's fields first, then releases the click views.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

/**
 * Assigns ArtworkDetailsActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class ArtworkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; while it is non-null the binding is live, and unbind uses it as that flag.
   */
  private ArtworkDetailsActivity target;

  /**
   * The activity's fields are nulled before the listeners are removed, so each clickable view is
   * also kept here; tv_content has no activity field at all.
   */
  private View tvCollectView;

  private View tvCommentView;

  private View tvLoveView;

  private View tvShareView;

  private View tvContentView;

  @UiThread
  public ArtworkDetailsActivity_ViewBinding(ArtworkDetailsActivity target) {
    // The decor view holds the whole window, so any id in the content layout is found there,
    // provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtworkDetailsActivity_ViewBinding(final ArtworkDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", ShapeRoundTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", ShapeRoundTextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", ShapeRoundTextView.class);
    target.mTvLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'mTvLoveNum'", ShapeRoundTextView.class);
    // One lookup serves both the typed field and the listener, so both refer to the same view
    // instance.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click views share onViewClicked, which tells them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_love, "field 'tvLove' and method 'onViewClicked'");
    target.tvLove = Utils.castView(view, R.id.tv_love, "field 'tvLove'", TextView.class);
    tvLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_content is only clickable, so its view lives solely in tvContentView.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onViewClicked'");
    tvContentView = view;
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
    ArtworkDetailsActivity target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRvList = null;
    target.mTvCollectNum = null;
    target.mTvShareNum = null;
    target.mTvCommentNum = null;
    target.mTvLoveNum = null;
    target.tvCollect = null;
    target.tvComment = null;
    target.tvLove = null;
    target.tvShare = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvLoveView.setOnClickListener(null);
    tvLoveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
  }
}
