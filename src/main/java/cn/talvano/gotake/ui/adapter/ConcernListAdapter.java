/*
 * Binds feed items into rows that show the author's follow state, name, title, favorite, comment
 * and like counts, avatar, cover, and favorite and like icons. The author's relation value decides
 * how the follow button looks. Every branch sets all of the button state it uses, and the icons
 * are chosen again on every bind. Because of this, a reused row never keeps the look of the item
 * it showed before.
 */
package cn.talvano.gotake.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ConcernListAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> implements LoadMoreModule {


    public ConcernListAdapter() {
        super(R.layout.item_concern);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeModel homeModel) {

        ShapeRoundTextView shapeRoundTextView = baseViewHolder.getView(R.id.tv_friend);

        // Relation 0 shows "关注" on a _1BBCC3 fill with white text, and relation 1 shows "已关注" on
        // _DFDFDF with _F8F8F8 text. Both branches set colors and text first and then call
        // updateView.
        if (homeModel.getAuthorInfo().getRelation() == 0) {
            shapeRoundTextView.setVisibility(View.VISIBLE);
            shapeRoundTextView.setSolidColor( getContext().getResources().getColor(R.color._1BBCC3));
            shapeRoundTextView.setTextColor(getContext().getResources().getColor(R.color._FFFFFF));
            shapeRoundTextView.setText("关注");
            shapeRoundTextView.updateView();
        } else if (homeModel.getAuthorInfo().getRelation() == 1) {
            shapeRoundTextView.setVisibility(View.VISIBLE);
            shapeRoundTextView.setText("已关注");
            shapeRoundTextView.setTextColor( getContext().getResources().getColor(R.color._F8F8F8));
            shapeRoundTextView.setSolidColor(getContext().getResources().getColor(R.color._DFDFDF));
            shapeRoundTextView.updateView();
        } else {
            shapeRoundTextView.setVisibility(View.GONE);
        }

        // Joining each count with "" makes it text, so the CharSequence form of setText is used
        // for it. tv_more holds the like count.
        baseViewHolder.setText(R.id.tv_name, homeModel.getAuthorInfo().getNickName())
                .setText(R.id.tv_content, homeModel.getTitle())
                .setText(R.id.tv_collect, "" + homeModel.getFavoriteCount())
                .setText(R.id.tv_comment, "" + homeModel.getCommentCount())
                .setText(R.id.tv_more, "" + homeModel.getLikesCount());

        // The default head image shows while the avatar is loading.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + homeModel.getAuthorInfo().getHeadImgUrl())
                .placeholder(R.mipmap.icon_default_head)
                .into((ImageView) baseViewHolder.getView(R.id.civ_head));

        // DiskCacheStrategy.ALL caches both the downloaded cover and the resized version, so
        // scrolling back can reuse the resized image.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + homeModel.getCoverInfo().getMiddleThumbUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into((ImageView) baseViewHolder.getView(R.id.iv_pic));

        TextView tvCollect = baseViewHolder.getView(R.id.tv_collect);
        TextView tvLove = baseViewHolder.getView(R.id.tv_more);
        // An isFavorite of 0 picks collect_off and any other value picks collect_on. The same rule
        // picks love_off or love_on from isLike. Each icon is placed at the left of its count.
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(homeModel.getIsFavorite() == 0 ? R.drawable.collect_off : R.drawable.collect_on), null, null, null);
        tvLove.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(homeModel.getIsLike() == 0 ? R.drawable.love_off : R.drawable.love_on), null, null, null);

    }

}
