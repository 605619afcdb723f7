/*
 * Binds each HomeModel into an item_travel_group row in a list that supports paged loading.
 * convert reads only the item's template info. It builds a styled price line and a score line with
 * Utils.getTextStyle, sets the title and starting point, and loads the cover through Glide using
 * the base URL stored in shared preferences.
 */
package cn.talvano.gotake.ui.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TravelGroupAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> implements LoadMoreModule {
    public TravelGroupAdapter() {
        super(R.layout.item_travel_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeModel item) {

        // Three spans are chained: a size-9 dark currency prefix, the price at size 12 in red, and
        // a size-9 dark suffix. Only the price span passes true as the first flag. Appending keeps
        // each span's own styling inside one builder.
        SpannableStringBuilder priceText =
                Utils.getTextStyle(getContext(),"¥\t",false,9, getContext().getResources().getColor(R.color._303030),false)
                        .append(Utils.getTextStyle(getContext(),item.getTemplateInfo().getCurrentPrice(),true,12, getContext().getResources().getColor(R.color._F85D5B),false))
                        .append(Utils.getTextStyle(getContext(),"起",false,9, getContext().getResources().getColor(R.color._303030),false));
        helper.setText(R.id.tv_name, priceText);

        SpannableStringBuilder scoreText =
                Utils.getTextStyle(getContext(),"4.90",false,12, getContext().getResources().getColor(R.color._FF9C00),false)
                        .append(Utils.getTextStyle(getContext(),"\t分",false,9, getContext().getResources().getColor(R.color._303030),false));
        helper.setText(R.id.tv_more, scoreText);

        helper.setText(R.id.tv_content, item.getTemplateInfo().getTitle());
        helper.setText(R.id.tv_location, item.getTemplateInfo().getStartingPoint());

        // The middle thumbnail is the main request and the small thumbnail loads as its thumbnail,
        // so a lower-resolution image can show first. The placeholder covers the time before
        // either arrives. Both paths are prefixed with the stored base URL, which falls back to an
        // empty string.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "")+item.getTemplateInfo().getCoverInfo().getMiddleThumbUrl())
                .thumbnail(Glide
                        .with(getContext())
                        .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "")+item.getTemplateInfo().getCoverInfo().getSmallThumbUrl())
                ).placeholder(R.mipmap.icon_default_img)
                .into((ImageView) helper.getView(R.id.iv_pic));

    }
}
