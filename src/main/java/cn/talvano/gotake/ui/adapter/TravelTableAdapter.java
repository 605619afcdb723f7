/*
 * Draws a row of tab labels from AlbumModel titles and marks one of them as selected. The selected
 * index lives in the adapter's position field. convert compares each row's adapter position to it,
 * giving the match a teal outline and text and every other row a grey one. setPosition does not
 * redraw rows, so a change shows only once rows are bound again.
 */
package cn.talvano.gotake.ui.adapter;

import android.os.Build;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TravelTableAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {
    private int position=0;
    public TravelTableAdapter(int layoutResId, List<AlbumModel> data) {
        super(layoutResId, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumModel item) {

        ShapeRoundTextView tvTab = helper.getView(R.id.tv_tab);

        tvTab.setText(item.getTitle());

        tvTab.setClick(false);

        // In unselected rows the stroke colour call is guarded because Context.getColor(int)
        // exists from API 23. Below that level the stroke colour is left as it was.
        if( helper.getAdapterPosition()!=getPosition()){
            //行程表
            tvTab.setmStrokeWidth(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvTab.setmStrokeColor(getContext().getColor(R.color._B6B7B7));
            }
            tvTab.setTextColor(getContext().getColor(R.color._999999));
            tvTab.updateView();
        }
        else{
            //行程表
            tvTab.setmStrokeWidth(1);
            tvTab.setmStrokeColor(getContext().getColor(R.color._1BBCC3));
            tvTab.setTextColor(getContext().getColor(R.color._1BBCC3));
            tvTab.updateView();
        }

    }

}
