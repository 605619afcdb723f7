/*
 * Finds the view's title and content TextViews by id and assigns them to its fields, and unbind
 * clears them again. A custom view can be bound with itself as the lookup root, through the
 * shorter constructor.
 */
package cn.talvano.gotake.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

/**
 * Assigns CommonDescView's bound view fields by id and clears them again in unbind.
 */
public class CommonDescView_ViewBinding implements Unbinder {
  private CommonDescView target;

  @UiThread
  public CommonDescView_ViewBinding(CommonDescView target) {
    // The view is both the object whose fields are set and the root searched for tv_title and
    // tv_content, so those ids must be among its own descendants.
    this(target, target);
  }

  @UiThread
  public CommonDescView_ViewBinding(CommonDescView target, View source) {
    this.target = target;

    // A missing tv_title or tv_content id, or a view that is not a TextView, throws here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDescView target = this.target;
    // Repeating unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
