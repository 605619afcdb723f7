/*
 * Connects each field of the travel detail header holder to its view inside a given root view, and
 * later clears those fields. The constructor looks up every view by id and type and stores it on
 * the holder. unbind detaches the holder and nulls the same fields, and may run only once per
 * binding.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.view.CommonDescView;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.IconTextView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

public class TravelDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private TravelDetailActivity.HeadViewHolder target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field when the id is missing under source or the view is not of the given class.
   */
  public TravelDetailActivity$HeadViewHolder_ViewBinding(TravelDetailActivity.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", ShapeRoundTextView.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'mViewPager2'", ViewPager2.class);
    target.mCdvDesc = Utils.findRequiredViewAsType(source, R.id.cdv_desc, "field 'mCdvDesc'", CommonDescView.class);
    target.mCdvTraffic = Utils.findRequiredViewAsType(source, R.id.cdv_traffic, "field 'mCdvTraffic'", CommonDescView.class);
    target.mCdvHotel = Utils.findRequiredViewAsType(source, R.id.cdv_hotel, "field 'mCdvHotel'", CommonDescView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCdvAttention = Utils.findRequiredViewAsType(source, R.id.cdv_attention, "field 'mCdvAttention'", CommonDescView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    // Looked up without a type check, so any view under this id fits the plain View field.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.tvPagerNum = Utils.findRequiredViewAsType(source, R.id.tv_pager_num, "field 'tvPagerNum'", TextView.class);
    target.mItvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'mItvBack'", IconTextView.class);
    // The view found under tv_more must be an ImageView, because the field's declared type is
    // checked here.
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    TravelDetailActivity.HeadViewHolder target = this.target;
    // Reading target before clearing it makes a repeated unbind fail fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the holder itself lives on.
    target.mCivHead = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mTvFriend = null;
    target.mViewPager2 = null;
    target.mCdvDesc = null;
    target.mCdvTraffic = null;
    target.mCdvHotel = null;
    target.mTvTitle = null;
    target.mCdvAttention = null;
    target.mLlLayout = null;
    target.mView = null;
    target.mTvCommentNum = null;
    target.mRvList = null;
    target.tvPagerNum = null;
    target.mItvBack = null;
    target.mIvMore = null;
  }
}
