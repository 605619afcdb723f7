/*
 * A recharge dialog with two payment-method rows, a pay button and a close icon. The caller
 * supplies one listener for each row (aliClick, wxClick) and one for the pay button, plus a type
 * that chooses which rows are visible. Views are bound in initView during onCreate, and setType
 * and setPay treat a non-null mConstraintLayout as the sign that this has happened. setAli and
 * setWeixin swap two drawables between the indicator images to mark the chosen method.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.onAlipaySuccess;

public class Money3Dialog extends Dialog {

    private View.OnClickListener wxClick;
    private View.OnClickListener aliClick;
    private View.OnClickListener payClick;

    private onAlipaySuccess alipaySuccess;

    private ConstraintLayout mConstraintLayout;
    private Button btn_recharge;

    private Context context;

    private ConstraintLayout progress_video_weixin;
    private ConstraintLayout progress_video;

    /**
     * Row visibility: 0 shows both rows, 1 shows only the aliClick row, and any other value,
     * including the default -1, shows only the wxClick row.
     */
    private int type = -1;

    private String orderInfo;

    public Money3Dialog(Context context, int type, View.OnClickListener aliClick, View.OnClickListener wxClick, View.OnClickListener payClick) {
        super(context);
        this.context = context;
        this.type = type;
        this.aliClick = aliClick;
        this.wxClick = wxClick;
        this.payClick = payClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_recharge3);
        initView();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //支付宝充值
    public void setAli() {

        // setAli gives btn_rechargsss jindu_rgg and btn_rechargsssei jindu_rgg1, and setWeixin
        // does the reverse. Calling either one moves jindu_rgg to its own image. Before onCreate
        // both images are null and the call has no effect.
        if (btn_rechargsss != null) {
            btn_rechargsss.setBackground(context.getResources().getDrawable(R.drawable.jindu_rgg));
        }
        if (btn_rechargsssei != null) {
            btn_rechargsssei.setBackground(context.getResources().getDrawable(R.drawable.jindu_rgg1));
        }

    }

    //微信充值
    public void setWeixin() {
        if (btn_rechargsssei != null) {
            btn_rechargsssei.setBackground(context.getResources().getDrawable(R.drawable.jindu_rgg));
        }
        if (btn_rechargsss != null) {
            btn_rechargsss.setBackground(context.getResources().getDrawable(R.drawable.jindu_rgg1));
        }
    }

    private ImageView iv_close;
    private ImageView btn_rechargsss;
    private ImageView btn_rechargsssei;

    private void initView() {
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.cl_parent);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        progress_video_weixin = (ConstraintLayout) findViewById(R.id.progress_video_weixin);
        progress_video = (ConstraintLayout) findViewById(R.id.progress_video);
        btn_rechargsssei = (ImageView) findViewById(R.id.btn_rechargsssei);
        btn_rechargsss = (ImageView) findViewById(R.id.btn_rechargsss);
        // The row and button listeners come from the caller, so the pay flow itself runs outside
        // this class.
        btn_recharge.setOnClickListener(payClick);

        progress_video_weixin.setOnClickListener(wxClick);
        progress_video.setOnClickListener(aliClick);
        // setView must come after both rows are found, because it sets visibility on each of them.
        setView();

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the pay listeners, the close icon dismisses the dialog directly. This
                // still works even though setCancelable(false) is called in onCreate.
                dismiss();
            }
        });
    }

    private void setView() {


        // Example: type 1 leaves only progress_video visible, so only aliClick can fire. type 2
        // leaves only progress_video_weixin visible.
        switch (type) {
            case 0:
                progress_video.setVisibility(View.VISIBLE);
                progress_video_weixin.setVisibility(View.VISIBLE);
                break;
            case 1:
                progress_video.setVisibility(View.VISIBLE);
                progress_video_weixin.setVisibility(View.GONE);
                break;
            default:
                progress_video.setVisibility(View.GONE);
                progress_video_weixin.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void startWechatPay() {

    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setType(int type) {
        this.type = type;

        // Before onCreate, only the stored value changes, and initView applies it when the views
        // are built.
        if (null != mConstraintLayout) setView();

    }

    public void setPay() {
        // This hides the pay button only once the views exist. An earlier call is not remembered,
        // so it has no effect.
        if (null != mConstraintLayout)
            btn_recharge.setVisibility(View.GONE);
    }

}
