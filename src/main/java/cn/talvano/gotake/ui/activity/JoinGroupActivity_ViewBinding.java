/*
 * Binds JoinGroupActivity's annotated fields to views looked up from its window's decor view and
 * wires the action button to onViewClicked. unbind nulls those fields, removes the click listener,
 * and can run only once.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.view.JoinGroupHeadView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.tencent.bugly.beta.ui.H5WebView;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  private View srtBtnView;

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", JoinGroupHeadView.class);
    target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'mTvRoute'", TextView.class);
    target.myWebview = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'myWebview'", H5WebView.class);
    View view;
    // A single lookup serves both the mSrtBtn field and the click binding; the view is also kept
    // in srtBtnView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.srt_btn, "field 'mSrtBtn' and method 'onViewClicked'");
    target.mSrtBtn = Utils.castView(view, R.id.srt_btn, "field 'mSrtBtn'", ShapeRoundTextView.class);
    srtBtnView = view;
    // The debouncing listener is meant to stop rapid repeated taps from calling onViewClicked
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroupActivity target = this.target;
    // Target is cleared below, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mTvRoute = null;
    target.myWebview = null;
    target.mSrtBtn = null;

    srtBtnView.setOnClickListener(null);
    srtBtnView = null;
  }
}
