/*
 * Lists followed accounts from FollowModel entries, filling each row with the avatar loaded by
 * Utils.loadHeadImage, the nickname and the profile text. The row's follow button is always
 * hidden.
 */
package cn.talvano.gotake.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FollowAccountAdapter extends BaseQuickAdapter<FollowModel, BaseViewHolder> implements LoadMoreModule {

    public FollowAccountAdapter (List<FollowModel> data) {
        super(R.layout.item_me_zhengzai, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FollowModel model) {
        ImageView img_head = baseViewHolder.findView(R.id.img_head);
        ImageView img_vvv = baseViewHolder.findView(R.id.img_vvv);
        TextView txt_task = baseViewHolder.getView(R.id.txt_task);
        TextView txt_des = baseViewHolder.getView(R.id.txt_des);
        ShapeRoundTextView txt_follow = baseViewHolder.getView(R.id.txt_follow);

        // Every field comes directly from accountBaseInfo, which must therefore be non-null.
        Utils.loadHeadImage(getContext(),model.accountBaseInfo.headImgUrl,img_head);
        txt_task.setText(model.accountBaseInfo.nickName);
        txt_des.setText(model.accountBaseInfo.profile);
        // Set to GONE on every bind, so reused rows never show the button and it takes no space.
        txt_follow.setVisibility(View.GONE);
    }


}
