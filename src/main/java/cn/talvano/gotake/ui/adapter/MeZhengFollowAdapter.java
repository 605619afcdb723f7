/*
 * Binds FollowModel entries to item_me_zhengzai rows. The avatar, nickname and profile are read
 * from the nested accountBaseInfo. The relation field picks the follow button's label and fill
 * color. LoadMoreModule adds the library's load-more paging.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeZhengFollowAdapter extends BaseQuickAdapter<FollowModel, BaseViewHolder> implements LoadMoreModule {

    public MeZhengFollowAdapter(List<FollowModel> data) {
        super(R.layout.item_me_zhengzai, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FollowModel item) {
        ImageView img_head = helper.findView(R.id.img_head);
        ImageView img_vvv = helper.findView(R.id.img_vvv);

        TextView txt_task = helper.getView(R.id.txt_task);
        TextView txt_des = helper.getView(R.id.txt_des);
        ShapeRoundTextView txt_follow = helper.getView(R.id.txt_follow);

        // accountBaseInfo must be non-null, or reading headImgUrl throws NullPointerException.
        Utils.loadHeadImage(getContext(), item.accountBaseInfo.headImgUrl, img_head);
        txt_task.setText(item.accountBaseInfo.nickName);
        txt_des.setText(item.accountBaseInfo.profile);

        // A relation of 0 shows "关注" with the colorPrimary fill. Any other value, such as 1, shows
        // "互相关注" with the _C6C6C6 fill. Both branches set the text and the color so a recycled row
        // never keeps the previous item's button state.
        if (item.relation == 0) {
            txt_follow.setText("关注");
            txt_follow.setSolidColor(getContext().getResources().getColor(R.color.colorPrimary));
            txt_follow.updateView();
        } else {
            txt_follow.setText("互相关注");
            txt_follow.setSolidColor(getContext().getResources().getColor(R.color._C6C6C6));
            txt_follow.updateView();
        }

    }
}
