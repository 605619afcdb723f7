/*
 * Binds each XinModel to a row that reuses the item_msg_pinglun layout. The row says who liked or
 * collected the user's work and when. The layout's type label is hidden. LoadMoreModule enables
 * paging.
 */
package cn.talvano.gotake.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.XinModel;
import cn.talvano.gotake.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MsgXinAdapter extends BaseQuickAdapter<XinModel, BaseViewHolder> implements LoadMoreModule {

    public MsgXinAdapter(List<XinModel> dataList) {
        // The layout is shared with MsgPinglunAdapter; views it holds that this adapter never
        // touches keep what the layout defines.
        super(R.layout.item_msg_pinglun, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, XinModel item) {
        ImageView imgHead = baseViewHolder.getView(R.id.img_head);
        TextView txtTitle = baseViewHolder.getView(R.id.txt_task);
        TextView txtDes = baseViewHolder.getView(R.id.txt_des);
        TextView txtType = baseViewHolder.getView(R.id.txt_type);
        TextView txtTime = baseViewHolder.getView(R.id.tv_msg_bot_time);

        Utils.loadHeadImage(getContext(), item.authorInfo.headImgUrl, imgHead);
        txtTitle.setText(item.authorInfo.nickName);
        // recordType 1 reads "喜欢你的作品", and every other value reads "收藏你的作品".
        txtDes.setText((item.recordType == 1 ? "喜欢" : "收藏") + "你的作品");
        txtTime.setText(item.createTime);

        // The label is hidden on each bind, so no row ever shows it.
        txtType.setVisibility(View.GONE);
    }
}
