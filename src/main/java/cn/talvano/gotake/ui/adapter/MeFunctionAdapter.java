/*
 * Binds MeFunctionModel entries to item_me_function cells, each with one image and one label.
 * Glide loads the model's bg field into the image and name fills the label. The adapter holds no
 * state beyond the list it was built with.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MeFunctionModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeFunctionAdapter extends BaseQuickAdapter<MeFunctionModel, BaseViewHolder> {

    public MeFunctionAdapter(@Nullable List<MeFunctionModel> data) {
        super(R.layout.item_me_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeFunctionModel item) {
        ImageView civ_head = helper.findView(R.id.civ_head);
        TextView txt_task = helper.getView(R.id.txt_task);
        // item.bg is handed to Glide unchanged as the load source. Both the original and the
        // transformed copy are cached on disk, and icon_default_img covers the loading time.
        Glide.with(getContext())
                .load(item.bg)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(civ_head);
        txt_task.setText(item.name);

    }
}
