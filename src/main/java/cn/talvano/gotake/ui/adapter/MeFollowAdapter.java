/*
 * Binds MyFollowModel entries to item_me_follow rows. Glide loads imgUrl into the head image, and
 * name and des are written into two text views. The list is given to the library at construction,
 * and the adapter keeps no state of its own.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeFollowAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> {


    /**
     * The list may be null; it goes straight to the base constructor together with the row layout.
     */
    public MeFollowAdapter(@Nullable List<MyFollowModel> data) {
        super(R.layout.item_me_follow, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFollowModel item) {
        ImageView img_head = helper.findView(R.id.img_head);
        ImageView img_vvv = helper.findView(R.id.img_vvv);

        TextView txt_task = helper.getView(R.id.txt_task);
        TextView txt_des = helper.getView(R.id.txt_des);
        TextView txt_follow = helper.getView(R.id.txt_follow);

        // Unlike the adapters that read BASE_URL, imgUrl is loaded unchanged.
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result, so
        // rebinding a recycled row can be served from disk. icon_default_img shows until the image
        // arrives.
        Glide.with(getContext())
                .load(item.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(img_head);
        txt_task.setText(item.name);
        txt_des.setText(item.des);
    }
}
