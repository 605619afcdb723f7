/*
 * Connects six views of the inflated layout to fields of MeRenwuFragment and later clears them.
 * The constructor looks each view up by id under source and casts it to the field's type. unbind
 * drops the fragment reference and nulls the same fields, so each binding object serves one bind
 * and one unbind.
 */
package cn.talvano.gotake.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

public class MeRenwuFragment_ViewBinding implements Unbinder {
  private MeRenwuFragment target;

  public MeRenwuFragment_ViewBinding(MeRenwuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and the quoted string names the field in that error.
    target.tv_yue_num = Utils.findRequiredViewAsType(source, R.id.tv_yue_num, "field 'tv_yue_num'", TextView.class);
    target.tv_yue_mingxi = Utils.findRequiredViewAsType(source, R.id.tv_yue_mingxi, "field 'tv_yue_mingxi'", TextView.class);
    target.tv_me_xin = Utils.findRequiredViewAsType(source, R.id.tv_me_xin, "field 'tv_me_xin'", TextView.class);
    target.srt_me_qiandao = Utils.findRequiredViewAsType(source, R.id.srt_me_qiandao, "field 'srt_me_qiandao'", ShapeRoundTextView.class);
    target.rv_me_qiandao = Utils.findRequiredViewAsType(source, R.id.rv_me_qiandao, "field 'rv_me_qiandao'", RecyclerView.class);
    target.rv_me_libao = Utils.findRequiredViewAsType(source, R.id.rv_me_libao, "field 'rv_me_libao'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeRenwuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yue_num = null;
    target.tv_yue_mingxi = null;
    target.tv_me_xin = null;
    target.srt_me_qiandao = null;
    target.rv_me_qiandao = null;
    target.rv_me_libao = null;
  }
}
