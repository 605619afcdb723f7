/*
 * Connects the header layout's views to the fields of ArtworkDetailsActivity.HeadViewHolder and
 * disconnects them again. The constructor looks up each id under the given root view and stores
 * the result in the matching holder field. unbind clears every field, and it can run only once per
 * binding. ButterKnife.bind(this, view) in HeadViewHolder finds this class by its name.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

public class ArtworkDetailsActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private ArtworkDetailsActivity.HeadViewHolder target;

  @UiThread
  public ArtworkDetailsActivity$HeadViewHolder_ViewBinding(
      ArtworkDetailsActivity.HeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", ShapeRoundTextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'mTvLoveNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtworkDetailsActivity.HeadViewHolder target = this.target;
    // target is cleared before the fields are reset, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.ivVip = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvChildList = null;
    target.mTvFriend = null;
    target.mTvCommentNum = null;
    target.mTvLoveNum = null;
  }
}
