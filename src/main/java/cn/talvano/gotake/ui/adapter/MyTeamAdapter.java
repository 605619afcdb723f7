package cn.talvano.gotake.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyTeamPeopleModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Lists MyTeamPeopleModel rows in item_my_team_friend with load-more support.
 */
public class MyTeamAdapter extends BaseQuickAdapter<MyTeamPeopleModel, BaseViewHolder> implements LoadMoreModule {

    public MyTeamAdapter(List<MyTeamPeopleModel> dataList) {
        super(R.layout.item_my_team_friend, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MyTeamPeopleModel item) {
        TextView txtTitle = baseViewHolder.findView(R.id.txt_title);
        TextView txtShiming = baseViewHolder.findView(R.id.txt_invite_shiming);
        TextView txtDes = baseViewHolder.findView(R.id.txt_invite_des);

        // A null or empty mobile skips masking and shows as it is (a recycled row keeps no old
        // number). Characters 3 to 6 become "****", so "12345678901" shows "123****8901". A
        // mobile shorter than 3 characters makes replace throw.
        if (!TextUtils.isEmpty(item.mobile)) {
            txtTitle.setText(new StringBuilder(item.mobile).replace(3, 7, "****"));
        } else {
            txtTitle.setText(item.mobile);
        }

        txtDes.setText("" + item.bashRate);
        // authentication 0 shows "未实名". Any other value shows "已实名".
        txtShiming.setText(item.authentication == 0 ? "未实名" : "已实名");
    }
}
