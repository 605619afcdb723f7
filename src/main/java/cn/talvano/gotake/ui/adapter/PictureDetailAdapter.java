/*
 * Loads each album picture into an item_pic row by putting the stored base URL in front of the
 * picture's relative path. icon_default_img shows while the request runs. Without BASE_URL in
 * SharedPreferences the prefix is "", and only the relative path is requested.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PictureDetailAdapter extends BaseQuickAdapter<AlbumDetailModel.PictureListBean, BaseViewHolder> {

    public PictureDetailAdapter(@Nullable List<AlbumDetailModel.PictureListBean> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDetailModel.PictureListBean item) {
        Glide
                .with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.getUrl())
                .placeholder(R.mipmap.icon_default_img)
                .into((ImageView) helper.getView(R.id.iv_pic));

    }
}
