/*
 * Binds each FollowModel to an item_me_zhengzai row. The avatar, nickname and profile come from
 * the model's accountBaseInfo, and the relation value picks the follow button's label and fill
 * colour. The adapter implements LoadMoreModule, so the hosting list can page in further
 * FollowModel items through the library's load-more support.
 */
package cn.talvano.gotake.ui.adapter;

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

public class MeZhengzaiAdapter extends BaseQuickAdapter<FollowModel, BaseViewHolder> implements LoadMoreModule {

    public MeZhengzaiAdapter(List<FollowModel> dataList) {
        super(R.layout.item_me_zhengzai, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FollowModel item) {
        ImageView imgHead = baseViewHolder.findView(R.id.img_head);
        ImageView img_vvv = baseViewHolder.findView(R.id.img_vvv);
        TextView txtTask = baseViewHolder.getView(R.id.txt_task);
        TextView txtDes = baseViewHolder.getView(R.id.txt_des);
        ShapeRoundTextView txtFollow = baseViewHolder.getView(R.id.txt_follow);

        // accountBaseInfo must be non-null for every item, because this line and the next two read
        // it without a check.
        Utils.loadHeadImage(getContext(), item.accountBaseInfo.headImgUrl, imgHead);
        txtTask.setText(item.accountBaseInfo.nickName);
        txtDes.setText(item.accountBaseInfo.profile);

        // Only relation 0 shows "已关注" on the primary colour; any other value falls to "互相关注" on
        // grey. Both branches set text and colour together, so a recycled row never keeps the
        // other state's label or colour.
        if (item.relation == 0) {
            txtFollow.setText("已关注");
            txtFollow.setSolidColor(getContext().getResources().getColor(R.color.colorPrimary));
            txtFollow.updateView();
        } else {
            txtFollow.setText("互相关注");
            txtFollow.setSolidColor(getContext().getResources().getColor(R.color._C6C6C6));
            txtFollow.updateView();
        }
    }
}
