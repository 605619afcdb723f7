/*
 * Binds each MyFollowModel to an item_msg_pinglun row. The single imgUrl is loaded twice through
 * Glide: once unrounded into the avatar, and once with rounded corners into the photo view. Name
 * and des fill the title and description, and the time label gets constant text. LoadMoreModule
 * lets the list page in more items.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgPinglunAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> implements LoadMoreModule {

    public MsgPinglunAdapter(List<MyFollowModel> dataList) {
        super(R.layout.item_msg_pinglun, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MyFollowModel myFollowModel) {
        ImageView imgHead = baseViewHolder.findView(R.id.img_head);
        ImageView imgMsgPhoto = baseViewHolder.findView(R.id.img_msg_photo);
        ImageView img_vvv = baseViewHolder.findView(R.id.img_vvv);
        TextView txtTitle = baseViewHolder.findView(R.id.txt_task);
        TextView txtDes = baseViewHolder.findView(R.id.txt_des);
        TextView txtTime = baseViewHolder.findView(R.id.tv_msg_bot_time);

        // This request has no transform, so the avatar keeps the image's own square corners.
        // icon_me_1 shows while it loads, and results are cached on disk.
        Glide.with(getContext())
                .load(myFollowModel.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgHead);

        // This uses the same URL, placeholder and cache setting as the avatar, but rounds the
        // image with a 15 px radius, so only the photo view shows curved corners.
        Glide.with(getContext())
                .load(myFollowModel.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners(15)))
                .into(imgMsgPhoto);

        // Every row gets this constant text; the model supplies no time.
        txtTime.setText("10分钟前");
        txtTitle.setText(myFollowModel.name);
        txtDes.setText(myFollowModel.des);
    }
}
