/*
 * Binds TeamXingActivity's five view fields to views found by id and clears them again on unbind.
 * Each lookup must find a view of the stated type, and the quoted string names the field in the
 * error when it does not. Two fields use ids that differ from their names: img_head is bound to
 * img_Photo and recyclerView to recyclerView3.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.IconTextView;

import com.zalrinix.module.common.widget.CircleImageView;

public class TeamXingActivity_ViewBinding implements Unbinder {
  private TeamXingActivity target;

  @UiThread
  public TeamXingActivity_ViewBinding(TeamXingActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamXingActivity_ViewBinding(TeamXingActivity target, View source) {
    this.target = target;

    target.itv_backk = Utils.findRequiredViewAsType(source, R.id.itv_backk, "field 'itv_backk'", IconTextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_Photo, "field 'img_head'", CircleImageView.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    target.txt_user_lv = Utils.findRequiredViewAsType(source, R.id.txt_user_lv, "field 'txt_user_lv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamXingActivity target = this.target;
    // unbind may run only once: the target is dropped first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itv_backk = null;
    target.img_head = null;
    target.txt_nickname = null;
    target.txt_user_lv = null;
    target.recyclerView = null;
  }
}
