/*
 * A fixed dialog whose two action buttons and close icon each call a listener given to the
 * constructor, wired in onCreate. The back key and outside taps cannot close it.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.talvano.gotake.R;

public class ShimingDialog extends Dialog {

    private View.OnClickListener onVerifyClickListener;
    private View.OnClickListener onFaceClickListener;
    private View.OnClickListener onCloseClickListener;

    public ShimingDialog(Context context, View.OnClickListener onVerifyClickListener, View.OnClickListener onFaceClickListener, View.OnClickListener onCloseClickListener) {
        super(context);
        this.onVerifyClickListener = onVerifyClickListener;
        this.onFaceClickListener = onFaceClickListener;
        this.onCloseClickListener = onCloseClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_shiming);
        // btn_tip_ok gets the verify listener and btn_tip_ok1 gets the face listener. Nothing here
        // calls dismiss, so the passed listeners decide when the dialog closes.
        findViewById(R.id.btn_tip_ok).setOnClickListener(onVerifyClickListener);
        findViewById(R.id.btn_tip_ok1).setOnClickListener(onFaceClickListener);
        findViewById(R.id.iv_close).setOnClickListener(onCloseClickListener);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
