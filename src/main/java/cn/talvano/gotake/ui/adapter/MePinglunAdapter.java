/*
 * Binds PinglunModel messages to item_msg_pinglun rows. The sender's avatar, nickname and comment
 * content are read through getCommentInfo().getAccountInfo(). The message type picks the verb
 * shown before "了我", and the create time is displayed as received.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MePinglunAdapter extends BaseQuickAdapter<PinglunModel, BaseViewHolder> implements LoadMoreModule {

    public MePinglunAdapter(List<PinglunModel> data) {
        super(R.layout.item_msg_pinglun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinglunModel item) {
        ImageView img_head = helper.getView(R.id.img_head);
        TextView txt_task = helper.getView(R.id.txt_task);
        TextView txt_des = helper.getView(R.id.txt_des);
        TextView txt_type = helper.getView(R.id.txt_type);
        TextView tv_msg_bot_time = helper.getView(R.id.tv_msg_bot_time);

        // The nested chain needs both getCommentInfo() and getAccountInfo() to be non-null; a null
        // at either level throws NullPointerException here.
        Utils.loadHeadImage(getContext(), item.getCommentInfo().getAccountInfo().getHeadImgUrl(), img_head);
        txt_task.setText(item.getCommentInfo().getAccountInfo().getNickName());
        txt_des.setText(item.getCommentInfo().getContent());
        // type must be non-null, because equals is called on it.
        String type = item.getType();
        String action = "@";
        // Example: type "1" shows "评论了我" and type "2" shows "回复了我". Any other value, including an
        // empty string, falls through to "@了我".
        if (type.equals("1")) {
            action = "评论";
        } else if (type.equals("2")) {
            action = "回复";
        } else {
            action = "@";
        }
        txt_type.setText(action + "了我");
        tv_msg_bot_time.setText(item.getCreateTime());
    }
}
