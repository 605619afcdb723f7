/*
 * Shows picked LocalMedia items in item_public cells. An entry whose path is "add" is drawn as the
 * add-picture button.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PublicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public PublicAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_public, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // A path equal to "add" hides the close icon and shows pic_add. Any other path is loaded
        // through Glide, with icon_default_img on failure. A null path throws here.
        if (item.getPath().equals("add")) {
            helper.setVisible(R.id.iv_close, false);
            ((ImageView) helper.getView(R.id.iv_pic)).setImageResource(R.mipmap.pic_add);
        } else {
            // The close icon is shown again explicitly because a recycled cell may last have been
            // the add button.
            helper.setVisible(R.id.iv_close, true);
            Glide
                .with(getContext())
                .load(item.getPath())
                .error(R.mipmap.icon_default_img)
                .into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
