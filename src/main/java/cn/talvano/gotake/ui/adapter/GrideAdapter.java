/*
 * Binds feed items into grid cells. Each cell shows the title, the author's name, the like count
 * with a love icon, the author's avatar and a cover image. The cover loads the middle thumbnail
 * and shows the small thumbnail first, and both URLs get the stored base URL put in front of them.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GrideAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> implements LoadMoreModule {


    public GrideAdapter() {
        super(R.layout.item_gride);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeModel homeModel) {

        // Joining the like count with "" makes it text for the CharSequence form of setText.
        baseViewHolder.setText(R.id.tv_content, homeModel.getTitle())
                .setText(R.id.tv_name, homeModel.getAuthorInfo().getNickName())
                .setText(R.id.tv_love, "" + homeModel.getLikesCount());
        TextView tvLove = baseViewHolder.getView(R.id.tv_love);
        // An isLike of 0 shows love_off and any other value shows love_on, drawn to the left of
        // the count.
        tvLove.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(homeModel.getIsLike() == 0 ? R.drawable.love_off : R.drawable.love_on), null, null, null);

        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + homeModel.getAuthorInfo().getHeadImgUrl())
                .placeholder(R.mipmap.icon_default_head)
                .into((ImageView) baseViewHolder.getView(R.id.civ_head));

        // The small thumbnail request is the preview shown until the middle thumbnail arrives, and
        // the placeholder covers the time before either one loads.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + homeModel.getCoverInfo().getMiddleThumbUrl())
                .thumbnail(Glide.with(getContext())
                        .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + homeModel.getCoverInfo().getSmallThumbUrl()))
                .placeholder(R.mipmap.icon_default_img)
                .into((ImageView) baseViewHolder.getView(R.id.iv_pic));

    }

}
