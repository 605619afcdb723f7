/*
 * Renders a list of group entries that can load more pages. Each row shows a price and a score
 * built from styled spans, an apply label, the title, the starting point and a cover image.
 * Utils.getTextStyle makes each styled piece with its own size and color, and the pieces are
 * joined with append. Cover URLs are relative paths that get the base URL stored in preferences
 * put in front of them.
 */
package cn.talvano.gotake.ui.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.ApplyGroupModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ApplyGroupAdapter extends BaseQuickAdapter<ApplyGroupModel, BaseViewHolder> implements LoadMoreModule {


    /**
     * Only the layout is given here, so rows come from data added to the adapter later.
     */
    public ApplyGroupAdapter() {
        super(R.layout.item_travel_group);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ApplyGroupModel applyGroupModel) {

        // The price is three joined spans: "¥\t" at size 10 in _303030, the current price at size
        // 14 in _F85D5B, then "\t起" at size 10. A price of "199" shows as ¥, tab, 199, tab, 起,
        // with only the number enlarged and colored.
        SpannableStringBuilder priceText = Utils.getTextStyle(
                getContext(),
                "¥\t",
                false,
                10,
                getContext().getResources().getColor(R.color._303030),
                false)
                .append(Utils.getTextStyle(
                        getContext(),
                        applyGroupModel.getCurrentPrice(),
                        false,
                        14,
                        getContext().getResources().getColor(R.color._F85D5B),
                        false
                )).append(
                        Utils.getTextStyle(
                                getContext(),
                                "\t起",
                                false,
                                10,
                                getContext().getResources().getColor(R.color._303030),
                                false)
                );

        baseViewHolder.setText(R.id.tv_name, priceText);

        // The score is the fixed text "4.90" at size 14 in _FF9C00, followed by "\t分" at size 10.
        // No model field feeds it.
        SpannableStringBuilder scoreText = Utils.getTextStyle(
                getContext(),
                "4.90",
                false,
                14,
                getContext().getResources().getColor(R.color._FF9C00),
                false)
                .append(Utils.getTextStyle(
                        getContext(),
                        "\t分",
                        false,
                        10,
                        getContext().getResources().getColor(R.color._303030),
                        false)
                );

        baseViewHolder.setText(R.id.tv_more, scoreText);

        // The spaces on each side pad the button label.
        baseViewHolder.setText(R.id.srt_btn, " 申请 ");
        baseViewHolder.setText(R.id.tv_content, applyGroupModel.getTitle());
        baseViewHolder.setText(R.id.tv_location, applyGroupModel.getStartingPoint());

        // The middle thumbnail is the main request, and the small thumbnail is loaded as its
        // thumbnail so it can be shown until the larger image arrives. The placeholder covers the
        // time before either one has loaded.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + applyGroupModel.getCoverInfo().getMiddleThumbUrl())
                .thumbnail(Glide.with(getContext())
                        .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + applyGroupModel.getCoverInfo().getSmallThumbUrl()))
                .placeholder(R.mipmap.icon_default_img)
                .into((ImageView) baseViewHolder.getView(R.id.iv_pic));

    }

}
