/*
 * Binds each MingxiModel record to an item_paijifen_mingxi row. It turns the record type code into
 * a title and shows the signed amount and creation time. LoadMoreModule lets the list page in more
 * records.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MingxiModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MingxiPaijifenAdapter extends BaseQuickAdapter<MingxiModel, BaseViewHolder> implements LoadMoreModule {
    public MingxiPaijifenAdapter(List<MingxiModel> dataList) {
        super(R.layout.item_paijifen_mingxi, dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MingxiModel item) {
        TextView txt_title = helper.findView(R.id.txt_title);
        TextView txt_balance = helper.findView(R.id.txt_balance);
        TextView txt_time = helper.findView(R.id.txt_time);

        String title = "";

        // recordType is matched as a string: "1" and "2" each pick a title, and any other value
        // leaves the title empty. A null recordType makes the switch throw NullPointerException.
        switch (item.recordType) {
            case "1":
                title = "签到收益";
                break;
            case "2":
                title = "看视频收益";
                break;
        }
        txt_title.setText(title);
        // recordTag goes directly before coinVal, so a tag "+" with a value of 5 shows "+5".
        txt_balance.setText(item.recordTag + item.coinVal);
        txt_time.setText(item.createTime);
    }
}
