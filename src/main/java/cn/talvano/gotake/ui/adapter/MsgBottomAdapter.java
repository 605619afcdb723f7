/*
 * Binds each MyFollowModel to an item_msg_bottom message row. The model's imgUrl is loaded through
 * Glide as a rounded avatar, and its name and des fill the title and description. The time and
 * count labels get constant text. LoadMoreModule lets the hosting list page in further items.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgBottomAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> implements LoadMoreModule {

    public MsgBottomAdapter(List<MyFollowModel> dataList) {
        super(R.layout.item_msg_bottom, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MyFollowModel myFollowModel) {
        ImageView imgHead = baseViewHolder.findView(R.id.img_head);
        ImageView img_vvv = baseViewHolder.findView(R.id.img_vvv);
        TextView txtTime = baseViewHolder.findView(R.id.tv_msg_bot_time);
        ShapeRoundTextView txtNum = baseViewHolder.findView(R.id.txt_msg_bot_num);
        TextView txtTitle = baseViewHolder.findView(R.id.tv_msg_bot_title);
        TextView txtDes = baseViewHolder.findView(R.id.tv_msg_bot_des);

        // icon_me_1 shows until the image arrives. DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk, and RoundedCorners rounds the corners with a 20 px
        // radius.
        Glide.with(getContext())
                .load(myFollowModel.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners(20)))
                .into(imgHead);

        // These two labels get the same constant text on every row; no value from the model
        // reaches them.
        txtTime.setText("10分钟前");
        txtNum.setText("64");
        txtTitle.setText(myFollowModel.name);
        txtDes.setText(myFollowModel.des);
    }
}
