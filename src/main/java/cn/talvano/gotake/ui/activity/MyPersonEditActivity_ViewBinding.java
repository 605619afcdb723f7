/*
 * Connects MyPersonEditActivity's two view fields to the views with matching ids, looking them up
 * in the window's decor view unless a source view is given. unbind nulls those fields and the
 * stored target, so it can run only once; a second call throws.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

public class MyPersonEditActivity_ViewBinding implements Unbinder {
  private MyPersonEditActivity target;

  public MyPersonEditActivity_ViewBinding(MyPersonEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonEditActivity_ViewBinding(MyPersonEditActivity target, View source) {
    this.target = target;

    target.et_my_person = Utils.findRequiredViewAsType(source, R.id.et_my_person, "field 'et_my_person'", AppCompatEditText.class);
    target.tv_my_etnum = Utils.findRequiredViewAsType(source, R.id.tv_my_etnum, "field 'tv_my_etnum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPersonEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_my_person = null;
    target.tv_my_etnum = null;
  }
}
