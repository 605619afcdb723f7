package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.talvano.gotake.R;

/**
 * Non-cancelable dialog with two action buttons and a close icon, each wired straight to a caller
 * listener.
 */
public class ShimingDialog extends Dialog {

    private View.OnClickListener onClickListener;
    private View.OnClickListener onClickListener1;
    private View.OnClickListener onCloseClickListener;

    /**
     * Arguments map in order: the first goes to btn_tip_ok, the second to btn_tip_ok1, the third
     * to iv_close.
     */
    public ShimingDialog(Context context, View.OnClickListener onessListener, View.OnClickListener oneListener, View.OnClickListener onessddListener) {
        super(context);
        this.onClickListener = onessListener;
        this.onClickListener1 = oneListener;
        this.onCloseClickListener = onessddListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_shiming);
        findViewById(R.id.btn_tip_ok).setOnClickListener(onClickListener);
        findViewById(R.id.btn_tip_ok1).setOnClickListener(onClickListener1);
        findViewById(R.id.iv_close).setOnClickListener(onCloseClickListener);
        // Back and outside taps are ignored, so the iv_close listener has to dismiss the dialog
        // itself.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
