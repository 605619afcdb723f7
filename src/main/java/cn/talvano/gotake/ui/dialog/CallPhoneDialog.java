/*
 * Shows a confirm dialog with a message and two buttons whose click handlers come from the caller.
 * The four-argument constructor stores the text and listeners, and onCreate inflates
 * dialog_callphone and wires them up, so both must be set before the dialog is first shown.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.talvano.gotake.R;

public class CallPhoneDialog extends Dialog {

    private String content;

    private View.OnClickListener clickListenerCancel, clickListenerOK;


    public CallPhoneDialog(Context context, View.OnClickListener clickListener) {
        super(context);
    }

    public CallPhoneDialog(Context context, String content, View.OnClickListener clickListenerCancel, View.OnClickListener clickListenerOK) {
        super(context);
        this.clickListenerCancel = clickListenerCancel;
        this.clickListenerOK = clickListenerOK;
       this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_callphone);


        TextView txt_content = findViewById(R.id.txt_content);


        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            txt_content.setText(content);
        }
        findViewById(R.id.btn_tip_cancle).setOnClickListener(clickListenerCancel);
        findViewById(R.id.btn_tip_ok).setOnClickListener(clickListenerOK);



        // Back press and an outside touch both close the dialog. The transparent window background
        // leaves only the layout's own drawing visible.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


    }

}
