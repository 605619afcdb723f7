/*
 * Binds and clears the view fields of MeLibaoLinFragment. The constructor looks up each view by id
 * in the inflated layout and casts it to the field's type, and unbind nulls the same fields.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

import com.google.android.material.tabs.TabLayout;

public class MeLibaoLinFragment_ViewBinding implements Unbinder {
  private MeLibaoLinFragment target;

  public MeLibaoLinFragment_ViewBinding(MeLibaoLinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // stated class; the quoted field name goes into that error's message.
    target.iv_me_head = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'iv_me_head'", ImageView.class);
    target.tv_me_name = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tv_me_name'", TextView.class);
    target.tv_msg_xin = Utils.findRequiredViewAsType(source, R.id.tv_msg_xin, "field 'tv_msg_xin'", TextView.class);
    target.rv_me_libao_view = Utils.findRequiredViewAsType(source, R.id.rv_me_libao_view, "field 'rv_me_libao_view'", RecyclerView.class);
    target.rv_me_libao = Utils.findRequiredViewAsType(source, R.id.rv_me_libao, "field 'rv_me_libao'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tl_me_libao, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MeLibaoLinFragment target = this.target;
    // target is cleared on the first call, so calling unbind again always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_me_head = null;
    target.tv_me_name = null;
    target.tv_msg_xin = null;
    target.rv_me_libao_view = null;
    target.rv_me_libao = null;
    target.tab_layout = null;
  }
}
