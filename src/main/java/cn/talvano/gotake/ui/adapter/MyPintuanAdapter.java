/*
 * Binds each MyPintuanModel to an item_my_pintuan row. The row shows a template's cover, starting
 * point, title, state, join progress and times. The cover URL joins the base URL stored in
 * SharedPreferences with the template's relative thumbnail path. The type field, fixed at
 * construction, only switches the label in front of joinTime. LoadMoreModule lets the list page in
 * more rows.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.MyPintuanModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyPintuanAdapter extends BaseQuickAdapter<MyPintuanModel, BaseViewHolder> implements LoadMoreModule {
    /**
     * The constructor sets this once. A value of 1 labels joinTime as participation time, and any
     * other value labels it as application time.
     */
    int type = 1; //1 参与人  2 申请人

    public MyPintuanAdapter(List<MyPintuanModel> dataList, int type) {
        super(R.layout.item_my_pintuan, dataList);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MyPintuanModel item) {
        ImageView imgHead = baseViewHolder.findView(R.id.img_head);
        TextView tv_img = baseViewHolder.findView(R.id.tv_img);
        TextView txtTask = baseViewHolder.getView(R.id.txt_task);
        TextView txtStatus = baseViewHolder.getView(R.id.txt_status);
        SeekBar joinProgress = baseViewHolder.getView(R.id.progress_video);
        TextView txtDes = baseViewHolder.getView(R.id.txt_des);
        TextView txtJoinTime = baseViewHolder.getView(R.id.txt_des1);
        TextView txtNum = baseViewHolder.getView(R.id.txt_num);
        TextView txtTotal = baseViewHolder.getView(R.id.txt_num1);

        // An unset BASE_URL yields "", which leaves only the relative smallThumbUrl as the
        // address.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.templateInfo.coverInfo.smallThumbUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgHead);

        tv_img.setText(item.templateInfo.startingPoint);
        txtTask.setText(item.templateInfo.title);
        // State 1 shows "待开团", state 2 shows "已完成", and any other value shows "已取消".
        txtStatus.setText(item.state == 1 ? "待开团" : (item.state == 2 ? "已完成" : "已取消"));
        // Disabling the bar means it only displays progress and cannot be dragged.
        joinProgress.setEnabled(false);
        // This is a truncated integer percentage of joined members: 3 of 8 gives 300 / 8 = 37. A
        // numberOfJoiner of 0 makes the division throw ArithmeticException.
        joinProgress.setProgress(item.currentNumberOfJoiner * 100 / item.numberOfJoiner);
        txtDes.setText("开团时间:" + item.startTime);
        txtJoinTime.setText((type == 1 ? "参与时间:" : "申请时间:") + item.joinTime);
        // Count and total go to separate views, so 3 of 8 shows "3" and "/8".
        txtNum.setText(item.currentNumberOfJoiner + "");
        txtTotal.setText("/" + item.numberOfJoiner);

    }
}
