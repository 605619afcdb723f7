/*
 * Binds each MyFollowModel to an item_me_shoucang cell. The base adapter calls convert for every
 * row it shows, and LoadMoreModule adds paging to the list.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Grid cells of MyFollowModel in item_me_shoucang: the image, the name and the description.
 */
public class MeShoucangAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> implements LoadMoreModule {

    public MeShoucangAdapter(@Nullable List<MyFollowModel> data) {
        super(R.layout.item_me_shoucang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowModel item) {
        // The three ids must exist in item_me_shoucang, since the views are used without a null
        // check.
        ImageView img_shoucang = helper.findView(R.id.img_shoucang);
        TextView tv_shoucang_name = helper.findView(R.id.tv_shoucang_name);
        TextView tv_shoucang_des = helper.findView(R.id.tv_shoucang_des);

        // imgUrl is loaded as given, with no BASE_URL prefix.
        Glide.with(getContext())
                .load(item.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(img_shoucang);
        // Glide loads the image asynchronously, so the text is set at once while the placeholder
        // shows until the image arrives.
        tv_shoucang_name.setText(item.name);
        tv_shoucang_des.setText(item.des);
    }
}
