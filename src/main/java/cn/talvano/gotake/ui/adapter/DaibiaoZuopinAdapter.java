/*
 * Shows works as images with rounded corners and marks one selected row with the xuanzhong view.
 * setPosition stores the selected index. On each bind that index is compared with the holder's
 * position to show or hide the marker.
 */
package cn.talvano.gotake.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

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

public class DaibiaoZuopinAdapter extends BaseQuickAdapter<ZuopinModel, BaseViewHolder> implements LoadMoreModule {

    // 当前选中的条目位置，-1 表示未选中
    private int selectedPosition = -1;

    public DaibiaoZuopinAdapter (List<ZuopinModel> data) {
        super(R.layout.item_me_new_works1,data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ZuopinModel item) {
        ImageView imageView = baseViewHolder.findView(R.id.img_me_phone);
        View xuanzhong = baseViewHolder.findView(R.id.xuanzhong);



                // RoundedCorners(20) rounds the corners by 20 pixels, and icon_me_1 stands in
                // until the image loads.
                Glide.with(getContext())
                        .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + item.picUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_me_1)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new RoundedCorners(20))
                        )
                        .into(imageView);


        // With selectedPosition 2, only the third row shows the marker. The initial value of -1
        // matches no row, so no marker is shown.
        if (selectedPosition == baseViewHolder.getPosition()){
            xuanzhong.setVisibility(View.VISIBLE);
        } else {
            xuanzhong.setVisibility(View.GONE);
        }


    }


    /**
     * Only stores the index and does not refresh any rows. Rows already on screen keep their old
     * marker until they are bound again.
     */
    public void setPosition(int position){
        this.selectedPosition = position;
    }
}
