/*
 * Connects a PublishTravelActivity to thirteen views found under one root view, writing each into
 * a field of the activity, and later clears those fields. The constructor does every lookup at
 * once. unbind() is the only way to undo it and may run only once per binding. Fields named like
 * counters (mTvTitleEtnum and the other Num fields) are plain TextViews, and the field tvTitle
 * holds an EditText.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.RoundCheckBox;

public class PublishTravelActivity_ViewBinding implements Unbinder {
  private PublishTravelActivity target;

  /**
   * With no root given, the window's decor view is the search root, so any view in the whole
   * activity layout can be found.
   */
  public PublishTravelActivity_ViewBinding(PublishTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishTravelActivity_ViewBinding(PublishTravelActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once, and the
    // quoted field name appears in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'tvTitle'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", EditText.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", EditText.class);
    target.rvListRoute = Utils.findRequiredViewAsType(source, R.id.rv_list_route, "field 'rvListRoute'", RecyclerView.class);
    target.tvPrecautions = Utils.findRequiredViewAsType(source, R.id.tv_precautions, "field 'tvPrecautions'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", RoundCheckBox.class);
    target.mTvTitleEtnum = Utils.findRequiredViewAsType(source, R.id.tv_title_etnum, "field 'mTvTitleEtnum'", TextView.class);
    target.mTvContentEtnum = Utils.findRequiredViewAsType(source, R.id.tv_content_etnum, "field 'mTvContentEtnum'", TextView.class);
    target.mTvTrafficNum = Utils.findRequiredViewAsType(source, R.id.tv_traffic_num, "field 'mTvTrafficNum'", TextView.class);
    target.mTvHotelNum = Utils.findRequiredViewAsType(source, R.id.tv_hotel_num, "field 'mTvHotelNum'", TextView.class);
    target.mTvPrecautionsNum = Utils.findRequiredViewAsType(source, R.id.tv_precautions_num, "field 'mTvPrecautionsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a second call fails at the
    // check instead of running twice.
    PublishTravelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTraffic = null;
    target.tvHotel = null;
    target.rvListRoute = null;
    target.tvPrecautions = null;
    target.btnSave = null;
    target.mTvTitleEtnum = null;
    target.mTvContentEtnum = null;
    target.mTvTrafficNum = null;
    target.mTvHotelNum = null;
    target.mTvPrecautionsNum = null;
  }
}
