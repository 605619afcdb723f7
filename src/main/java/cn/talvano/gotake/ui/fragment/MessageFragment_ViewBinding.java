/*
 * Connects the fourteen views of the message layout to MessageFragment's fields and clears them
 * again. The constructor finds each view by id under source and casts it to the field's type.
 * unbind drops the fragment reference and then nulls the same fields, so a second unbind fails.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is absent from the layout or belongs to another view type, and
    // the quoted field name appears in that error.
    target.itv_back = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_msg_more = Utils.findRequiredViewAsType(source, R.id.cl_msg_more, "field 'cl_msg_more'", ConstraintLayout.class);
    target.iv_msg_center = Utils.findRequiredViewAsType(source, R.id.iv_msg_center, "field 'iv_msg_center'", ImageView.class);
    target.iv_msg_xin = Utils.findRequiredViewAsType(source, R.id.iv_msg_xin, "field 'iv_msg_xin'", ImageView.class);
    target.tv_msg_xin = Utils.findRequiredViewAsType(source, R.id.tv_msg_xin, "field 'tv_msg_xin'", TextView.class);
    target.txt_msg_xin_status = Utils.findRequiredViewAsType(source, R.id.txt_msg_xin_status, "field 'txt_msg_xin_status'", ShapeRoundTextView.class);
    target.iv_msg_pinglun = Utils.findRequiredViewAsType(source, R.id.iv_msg_pinglun, "field 'iv_msg_pinglun'", ImageView.class);
    target.tv_msg_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_msg_pinglun, "field 'tv_msg_pinglun'", TextView.class);
    // This field and txt_msg_fensi_status are bound to ids without the _status suffix.
    // MessageFragment's click switch must therefore test R.id.txt_msg_pinglun and
    // R.id.txt_msg_fensi for them.
    target.txt_msg_pinglun_status = Utils.findRequiredViewAsType(source, R.id.txt_msg_pinglun, "field 'txt_msg_pinglun_status'", ShapeRoundTextView.class);
    target.iv_msg_fensi = Utils.findRequiredViewAsType(source, R.id.iv_msg_fensi, "field 'iv_msg_fensi'", ImageView.class);
    target.tv_msg_fensi = Utils.findRequiredViewAsType(source, R.id.tv_msg_fensi, "field 'tv_msg_fensi'", TextView.class);
    target.txt_msg_fensi_status = Utils.findRequiredViewAsType(source, R.id.txt_msg_fensi, "field 'txt_msg_fensi_status'", ShapeRoundTextView.class);
    target.rv_msg_bottom = Utils.findRequiredViewAsType(source, R.id.rv_msg_bottom, "field 'rv_msg_bottom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A null target means unbind already ran; because target is cleared before the fields, any
    // repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, and after this the fragment holds no
    // reference to the old views.
    target.itv_back = null;
    target.tv_title = null;
    target.cl_msg_more = null;
    target.iv_msg_center = null;
    target.iv_msg_xin = null;
    target.tv_msg_xin = null;
    target.txt_msg_xin_status = null;
    target.iv_msg_pinglun = null;
    target.tv_msg_pinglun = null;
    target.txt_msg_pinglun_status = null;
    target.iv_msg_fensi = null;
    target.tv_msg_fensi = null;
    target.txt_msg_fensi_status = null;
    target.rv_msg_bottom = null;
  }
}
