/*
 * Binds MyFollowModel entries to item_libao_duihuan rows. Only the head image and the name come
 * from the item. The four number fields and the limit line get the same fixed text on every row.
 * Glide rounds the head image's corners. LoadMoreModule adds the library's load-more paging.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeLibaoAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> implements LoadMoreModule {

    public MeLibaoAdapter(@Nullable List<MyFollowModel> data) {
        super(R.layout.item_libao_duihuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowModel item) {
        // findView returns null instead of failing when an id is absent from the layout, so any of
        // these variables can be null if item_libao_duihuan lacks that id.
        ImageView iv_me_libao_head = helper.findView(R.id.iv_me_libao_head);
        TextView tv_me_libao_name = helper.findView(R.id.tv_me_libao_name);
        TextView tv_me_rishouyi_num = helper.findView(R.id.tv_me_rishouyi_num);
        TextView tv_me_zongshouyi_num = helper.findView(R.id.tv_me_zongshouyi_num);
        TextView tv_me_suodingqi_num = helper.findView(R.id.tv_me_suodingqi_num);
        TextView tv_me_dangqian_num = helper.findView(R.id.tv_me_dangqian_num);
        TextView tv_me_shangxian = helper.findView(R.id.tv_me_shangxian);
        ShapeRoundTextView srt_me_jianhao = helper.findView(R.id.srt_me_jianhao);
        TextView tv_me_gou_num = helper.findView(R.id.tv_me_gou_num);
        ShapeRoundTextView srt_me_jiahao = helper.findView(R.id.srt_me_jiahao);
        ShapeRoundTextView srt_me_duihuan = helper.findView(R.id.srt_me_duihuan);
        // RoundedCorners(20) clips the decoded image to a corner radius of 20 pixels. It runs
        // after the image is loaded, so the cached transformed copy already has rounded corners.
        Glide.with(getContext())
                .load(item.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners(20)))
                .into(iv_me_libao_head);
        // The name is the only text on this row that changes from one item to the next.
        tv_me_libao_name.setText(item.name);
        // Each of these four counts is set to the literal "100" whatever the item holds.
        tv_me_rishouyi_num.setText("100");
        tv_me_zongshouyi_num.setText("100");
        tv_me_suodingqi_num.setText("100");
        tv_me_dangqian_num.setText("100");
        // The limit line is the same literal string on every row.
        tv_me_shangxian.setText("兑换上限：356/500");
    }
}
