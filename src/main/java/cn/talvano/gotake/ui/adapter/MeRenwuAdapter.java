package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.RenwuModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Binds RenwuModel entries to item_renwu rows. The image from getImg loads into the head view, the
 * title and description fill two text views, and getText becomes the label of the rounded button.
 * The adapter keeps no state beyond its list.
 */
public class MeRenwuAdapter extends BaseQuickAdapter<RenwuModel, BaseViewHolder> {

    public MeRenwuAdapter(List<RenwuModel> data) {
        super(R.layout.item_renwu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenwuModel item) {
        // getView fails with an exception when an id is missing from item_renwu, rather than
        // returning null.
        ImageView civ_head = helper.getView(R.id.civ_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        ShapeRoundTextView srt_post = helper.getView(R.id.srt_post);

        // getImg is passed to Glide unchanged. icon_default_img shows until it loads, and both the
        // original and the resized copies go to the disk cache.
        Glide.with(getContext())
                .load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(civ_head);
        tv_name.setText(item.getTitle());
        // The description goes into the view with the id tv_time.
        tv_time.setText(item.getDes());
        srt_post.setText(item.getText());

    }
}
