/*
 * Binds MyFollowModel entries to item_libao_card cards. Each bind disables the SeekBar and sets
 * its progress to 38. It also resizes the card to the screen width divided by 1.2. The static
 * getScreenWidth helper supplies that width from the default display.
 */
package cn.talvano.gotake.ui.adapter;

import android.content.Context;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeLibaoCardAdapter extends BaseQuickAdapter<MyFollowModel, BaseViewHolder> implements LoadMoreModule {

    public MeLibaoCardAdapter(@Nullable List<MyFollowModel> data) {
        super(R.layout.item_libao_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowModel item) {
        ConstraintLayout cl_me_libao_layout = helper.findView(R.id.cl_me_libao_layout);
        ShapeRoundTextView srt_me_card_lv_now = helper.findView(R.id.srt_me_card_lv_now);
        TextView tv_me_card_lv = helper.findView(R.id.tv_me_card_lv);
        ShapeRoundTextView srt_me_card_lv = helper.findView(R.id.srt_me_card_lv);
        TextView tv_me_card_jinbi = helper.findView(R.id.tv_me_card_jinbi);
        SeekBar sb_me_jindu = helper.findView(R.id.sb_me_jindu);
        ShapeRoundTextView srt_me_jiasu = helper.findView(R.id.srt_me_jiasu);

        // Disabling the SeekBar stops the user from dragging it, so it only shows progress. 38 is
        // measured against the bar's max, which is 100 unless the layout sets another value.
        sb_me_jindu.setEnabled(false);
        sb_me_jindu.setProgress(38);

        // Example: on a 1080-pixel-wide screen the card becomes (int)(1080 / 1.2) = 900 pixels
        // wide. Because holders are recycled, this runs on every bind.
        int screenWidth = getScreenWidth(getContext());
        ConstraintLayout cardLayout = helper.getView(R.id.cl_me_libao_layout);
        ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 1.2);
        // The changed params object is assigned back so the view lays itself out again at the new
        // width.
        cardLayout.setLayoutParams(layoutParams);
    }

    /**
     * Static, so it works without an adapter instance. It returns the default display's width in
     * pixels from the window manager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth(); // DEPRECATED 得到屏幕的宽度
    }
}
