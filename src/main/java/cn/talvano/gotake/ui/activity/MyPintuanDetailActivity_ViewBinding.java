/*
 * Binds MyPintuanDetailActivity's annotated view fields to views found by id under a root view,
 * and clears those fields again on unbind.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.view.JoinGroupHeadView;

public class MyPintuanDetailActivity_ViewBinding implements Unbinder {
  private MyPintuanDetailActivity target;

  public MyPintuanDetailActivity_ViewBinding(MyPintuanDetailActivity target) {
    // With no root given, the activity window's decor view is searched, which covers its whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public MyPintuanDetailActivity_ViewBinding(MyPintuanDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // appears in the error if the view is missing or of another type.
    target.join_view = Utils.findRequiredViewAsType(source, R.id.join_view, "field 'join_view'", JoinGroupHeadView.class);
    target.progress_video = Utils.findRequiredViewAsType(source, R.id.progress_video, "field 'progress_video'", SeekBar.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.txt_num1 = Utils.findRequiredViewAsType(source, R.id.txt_num1, "field 'txt_num1'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPintuanDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.join_view = null;
    target.progress_video = null;
    target.txt_num = null;
    target.txt_num1 = null;
    target.txt_status = null;
    target.recycleView = null;
  }
}
