/*
 * Lists route stops, one string each, in common_desc rows. The title carries a station icon, a
 * styled "第N站" prefix and then the stop name, while the content view is hidden.
 */
package cn.talvano.gotake.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RouteAdapter(@Nullable List<String> data) {
        super(R.layout.common_desc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        // The content view is hidden on every bind, so only the title carries text.
        helper.setGone(R.id.tv_content, true);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_travel_station), null, null, null);
        // N is the adapter position plus one, so the first stop reads "第1站". Three spans are
        // joined: a size-14 coloured prefix, a size-10 transparent tab as a gap, and the stop name
        // at size 14. Only the stop name has the boolean after the text set to true.
        SpannableStringBuilder spannableString = Utils.getTextStyle(getContext(), "第" + (helper.getAdapterPosition() + 1) + "站", false, 14, getContext().getResources().getColor(R.color._1BBCC3), false)
                .append(Utils.getTextStyle(getContext(), "\t", false, 10, Color.TRANSPARENT, false))
                .append(Utils.getTextStyle(getContext(), path, true, 14, getContext().getResources().getColor(R.color._303030), false));
        helper.setText(R.id.tv_title, spannableString);

    }
}
