package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Shows one cell per string in item_me_qiandao. The text before the first comma is displayed
 * followed by "天". The tian count, set through setTian, decides the style. Cells at positions
 * below tian get the faded color and the off icon, and the rest get the normal ones.
 */
public class MeQiandaoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so no cell is faded until setTian is called.
     */
    private int tian;

    public MeQiandaoAdapter(List<String> data) {
        super(R.layout.item_me_qiandao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_me_qiandao = helper.findView(R.id.iv_me_qiandao);
        TextView tv_me_qiandao = helper.findView(R.id.tv_me_qiandao);
        // Example: "3,abc" displays "3天". A string with no comma makes indexOf return -1, and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        tv_me_qiandao.setText(item.substring(0, item.indexOf(",")) + "天");
        int position = helper.getPosition();
        // Example: with tian = 3, positions 0, 1 and 2 are faded and position 3 onward are normal.
        if (tian > position) {
            tv_me_qiandao.setTextColor(getContext().getResources().getColor(R.color._50231815));
            iv_me_qiandao.setBackgroundResource(R.mipmap.icon_me_qiandao_off);
        } else {
            tv_me_qiandao.setTextColor(getContext().getResources().getColor(R.color._231815));
            iv_me_qiandao.setBackgroundResource(R.mipmap.icon_me_qiandao);
        }
    }

    /**
     * Only the field is stored. Rows already on screen keep their style until the adapter is
     * notified and rebinds them.
     */
    public void setTian(int tian) {
        this.tian = tian;
    }
}
