/*
 * Displays an album's pictures as a list of images. Each image loads the picture's small
 * thumbnail, with the stored base URL put in front of its path. A default image shows until the
 * thumbnail arrives.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DetailsHeaderAdapter extends BaseQuickAdapter<AlbumDetailModel.PictureListBean, BaseViewHolder> {

    private int h = 0;
    private int w = 0;


    public DetailsHeaderAdapter ( List<AlbumDetailModel.PictureListBean> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AlbumDetailModel.PictureListBean bean) {

        ImageView imageView = baseViewHolder.getView(R.id.iv_pic);
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + bean.getSmallThumbUrl())
                .placeholder(R.mipmap.icon_default_img)
                .into(imageView);

    }

}
