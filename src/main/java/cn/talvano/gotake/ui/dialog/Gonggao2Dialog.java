/*
 * A notice dialog with one confirm button. The text and click handler are given at construction.
 * onCreate inflates dialog_gg2, shows the text when it is not empty and wires the button.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.talvano.gotake.R;

public class Gonggao2Dialog extends Dialog {

    private String content;
    private View.OnClickListener clickListener;

    public Gonggao2Dialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    public Gonggao2Dialog(Context context, View.OnClickListener clickListener, String content) {
        super(context);
        this.clickListener = clickListener;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_gg2);

        Button btn_tip_ok = findViewById(R.id.btn_tip_ok);

        TextView txt_content = findViewById(R.id.txt_content);


        if (!TextUtils.isEmpty(content)) {
            txt_content.setText(content);
        }

        btn_tip_ok.setOnClickListener(clickListener);


        // Back press and outside touches are both ignored, so closing depends on the button
        // listener or on the caller calling dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


    }

}
