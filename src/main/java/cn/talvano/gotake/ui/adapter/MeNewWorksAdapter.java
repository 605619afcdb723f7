/*
 * Binds YinsiPhotoModel entries to item_me_new_works2 cells. Each cell shows an image loaded from
 * BASE_URL plus imgUrl and a selection mark driven by isSelect. Selection lives only in the model:
 * a caller flips isSelect and notifies the adapter, and convert then redraws the mark.
 */
package cn.talvano.gotake.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.YinsiPhotoModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeNewWorksAdapter extends BaseQuickAdapter<YinsiPhotoModel, BaseViewHolder> implements LoadMoreModule {

    public MeNewWorksAdapter(List<YinsiPhotoModel> data) {
        super(R.layout.item_me_new_works2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YinsiPhotoModel item) {
        ImageView img_me_phone = helper.findView(R.id.img_me_phone);
        ImageView xuanzhong = helper.findView(R.id.xuanzhong);
        // When no BASE_URL is stored, the prefix is empty and imgUrl is loaded as it stands.
        // icon_me_1 shows while loading.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_me_1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(img_me_phone);
        // Both states are set on every bind because holders are recycled. A cell reused from a
        // selected item would otherwise keep the mark. GONE also frees the mark's space.
        xuanzhong.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
    }
}
