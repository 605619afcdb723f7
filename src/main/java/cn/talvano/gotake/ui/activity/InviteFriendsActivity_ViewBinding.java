/*
 * Connects InviteFriendsActivity's view fields to the views in a layout and clears them again. The
 * constructor finds each id in a source view, checks its type and writes it into the activity's
 * field. unbind nulls every field and can run only once. The one-argument constructor searches the
 * window's decor view, so the activity's content must already be set.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.IconTextView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.im_zxing = Utils.findRequiredViewAsType(source, R.id.im_zxing, "field 'im_zxing'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.itv_backk = Utils.findRequiredViewAsType(source, R.id.itv_backk, "field 'itv_backk'", IconTextView.class);
    target.tv_titlee = Utils.findRequiredViewAsType(source, R.id.tv_titlee, "field 'tv_titlee'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a second unbind call fails at the check above.
    this.target = null;

    target.im_zxing = null;
    target.iv_share = null;
    target.itv_backk = null;
    target.tv_titlee = null;
    target.tv_phone = null;
    target.constraintLayout = null;
  }
}
