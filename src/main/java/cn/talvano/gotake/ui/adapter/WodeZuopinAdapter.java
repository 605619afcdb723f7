/*
 * Fills an item_me_new_works cell for each work: a rounded cover image plus view, like and comment
 * counts. The adapter supports paged loading, and each bind looks up its four views from the
 * holder.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WodeZuopinAdapter extends BaseQuickAdapter<ZuopinModel, BaseViewHolder> implements LoadMoreModule {
    public WodeZuopinAdapter(List<ZuopinModel> data) {
        super(R.layout.item_me_new_works,data);


    }


    @Override
    protected void convert(BaseViewHolder helper, ZuopinModel item) {

        ImageView imageView = helper.findView(R.id.img_me_phone);
        TextView tv_me_liulan = helper.findView(R.id.tv_me_liulan);
        TextView tv_me_dianzan = helper.findView(R.id.tv_me_dianzan);
        TextView tv_me_pinglun = helper.findView(R.id.tv_me_pinglun);




        // The image URL is the stored base URL (empty if none) plus picUrl. All variants are
        // disk-cached and the corners are rounded with a 20-pixel radius, with the icon shown
        // until loading ends.
        Glide.with(getContext()).load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "")+item.picUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners(20))
                )
                .into(imageView);
        // Concatenating with an empty string turns each count into text. Passing the raw int to
        // setText would make it be read as a string resource id.
        tv_me_liulan.setText(""+item.viewsCount);
        tv_me_dianzan.setText(""+item.likesCount);
        tv_me_pinglun.setText(""+item.commentCount);
    }
}
