/*
 * A loading dialog with a text label. Whether the back key closes it is chosen at construction,
 * while touching outside and the standard cancel paths are turned off in onCreate.
 */
package com.zalrinix.module.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrinix.module.common.R;

public class LoadingDialog extends ProgressDialog {
    private TextView tvLoading;
    private boolean canCancel;

    private LoadingDialog(Context context) {
        super(context);
    }

    /**
     * canCancel only decides whether the back key dismisses the dialog, because onCreate disables
     * the other cancel paths.
     */
    public LoadingDialog(Context context, int theme, boolean canCancel) {
        super(context, theme);
        this.canCancel = canCancel;
    }

    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context, R.style.LoadingDialog, true);
    }

    public static LoadingDialog newInstance(Context context, boolean canCancel) {
        return new LoadingDialog(context, R.style.LoadingDialog, canCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Standard cancelling is disabled, so back handling goes solely through onBackPressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        tvLoading = findViewById(R.id.tvLoading);
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(String text) {
        // the content view only exists once onCreate has run
        if (tvLoading == null) {
            create();
        }
        tvLoading.setText(text);
        super.show();
    }

    @Override
    public void onBackPressed() {
        // When canCancel is false, the back key is swallowed and the dialog stays open.
        if (canCancel){
            dismiss();
        }
    }
}
