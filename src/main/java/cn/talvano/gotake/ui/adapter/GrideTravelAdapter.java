/*
 * Binds each HomeModel to an item_gride grid card showing the title, the author's nickname, the
 * like count with a heart icon chosen by the like state, the author's avatar and a cover image.
 * Both images go through Glide. Their URLs are built by prefixing the path from the model with the
 * BASE_URL value read from SharePrefUtil, which defaults to an empty string when nothing is
 * stored. LoadMoreModule adds the library's load-more paging to the list.
 */
package cn.talvano.gotake.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GrideTravelAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * No list is passed in, so rows come from data set on the adapter later; every row inflates
     * item_gride.
     */
    public GrideTravelAdapter() {
        super(R.layout.item_gride);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeModel item) {
        // The like count is joined with an empty string, so it is passed to setText as text.
        holder.setText(R.id.tv_content, item.getTitle())
                .setText(R.id.tv_name, item.getAuthorInfo().getNickName())
                .setText(R.id.tv_love, item.getLikesCount() + "");
        TextView tv_love = holder.getView(R.id.tv_love);
        // An isLike value of 0 selects love_off; any other value, such as 1, selects love_on.
        Drawable drawable = getContext().getResources().getDrawable(item.getIsLike() == 0 ? R.drawable.love_off : R.drawable.love_on);
        // The heart sits at the start of the text and uses its own intrinsic size.
        tv_love.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // When no BASE_URL has been stored, the head image path is loaded exactly as the model
        // holds it. icon_default_head shows until the image arrives.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.getAuthorInfo().getHeadImgUrl())
                .placeholder(R.mipmap.icon_default_head)
                .into((ImageView) holder.getView(R.id.civ_head));
        //先用小图作缩略图，再加载中图
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.getCoverInfo().getMiddleThumbUrl())
                .thumbnail(Glide.with(getContext()).load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.getCoverInfo().getSmallThumbUrl()))
                .placeholder(R.mipmap.icon_default_img)
                .into((ImageView) holder.getView(R.id.iv_pic));
    }
}
