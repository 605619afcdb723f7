/*
 * Binds the head image view by id into the activity's im_head field and sets it back to null on
 * unbind. Unbinding a second time throws.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class MyHeadActivity_ViewBinding implements Unbinder {
  private MyHeadActivity target;

  @UiThread
  public MyHeadActivity_ViewBinding(MyHeadActivity target) {
    // Looks the view up under the window's decor view, so the layout must already be set; a
    // missing or wrongly typed view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeadActivity_ViewBinding(MyHeadActivity target, View source) {
    this.target = target;

    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_head = null;
  }
}
