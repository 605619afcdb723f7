/*
 * Binds TeamXingBean1 items to item_team_xing by copying the fields t1 to t7 into the views text1
 * to text7 in that order. No load-more support is added, so the list shows only the data it is
 * given.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.TeamXingBean1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Each TeamXingBean1 fills one column of seven text cells in item_team_xing.
 */
public class TeamXingAdapter extends BaseQuickAdapter<TeamXingBean1, BaseViewHolder> {


    public TeamXingAdapter(@Nullable List<TeamXingBean1> data) {
        super(R.layout.item_team_xing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamXingBean1 item) {
        // Ids and fields pair by number. Adding or removing a cell means changing the layout, the
        // bean and these lines together.
        TextView txt1 = helper.getView(R.id.text1);
        TextView txt2 = helper.getView(R.id.text2);
        TextView txt3 = helper.getView(R.id.text3);
        TextView txt4 = helper.getView(R.id.text4);
        TextView txt5 = helper.getView(R.id.text5);
        TextView txt6 = helper.getView(R.id.text6);
        TextView txt7 = helper.getView(R.id.text7);

        txt1.setText(item.t1);
        txt2.setText(item.t2);
        txt3.setText(item.t3);
        txt4.setText(item.t4);
        txt5.setText(item.t5);
        txt6.setText(item.t6);
        txt7.setText(item.t7);
    }
}
