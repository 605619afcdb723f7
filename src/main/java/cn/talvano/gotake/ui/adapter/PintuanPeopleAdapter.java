/*
 * Shows each PintuanPeopleModel as an avatar and a nickname in item_pingtuan_people, both read
 * from memberInfo. No LoadMoreModule is implemented, so the list shows only what it is given.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.PintuanPeopleModel;
import cn.talvano.gotake.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PintuanPeopleAdapter extends BaseQuickAdapter<PintuanPeopleModel, BaseViewHolder> {

    public PintuanPeopleAdapter(List<PintuanPeopleModel> dataList) {
        super(R.layout.item_pingtuan_people, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PintuanPeopleModel item) {
        ImageView imgHead = baseViewHolder.findView(R.id.civ_head);
        TextView txtTask = baseViewHolder.getView(R.id.txt_task);

        // memberInfo must be non-null, because this line and the next both read it without a
        // check.
        Utils.loadHeadImage(getContext(), item.memberInfo.headImgUrl, imgHead);
        txtTask.setText(item.memberInfo.nickName);

    }
}
