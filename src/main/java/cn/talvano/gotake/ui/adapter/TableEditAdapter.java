/*
 * Inflates one item_table_edit row per string. convert binds nothing, so each row shows the layout
 * as defined and the string itself is never displayed.
 */
package cn.talvano.gotake.ui.adapter;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TableEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TableEditAdapter(@Nullable List<String> data) {
        super(R.layout.item_table_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
