/*
 * A notice dialog using dialog_gg3 with one confirm button. The click handler comes from the
 * constructor, and the text is pushed in later through setContent.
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

public class Gonggao3Dialog extends Dialog {

    private String content;
    private TextView txt_content;

    private View.OnClickListener clickListener;


    public Gonggao3Dialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;

    }

    /**
     * Works only after onCreate has found txt_content. A call made before the dialog is first
     * shown is dropped, not stored.
     */
    public void setContent(String text){
        if (txt_content!=null){
            txt_content.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_gg3);


        Button btn_tip_ok = findViewById(R.id.btn_tip_ok);

        txt_content = findViewById(R.id.txt_content);


        if (!TextUtils.isEmpty(content)) {
            txt_content.setText(content);
        }

        btn_tip_ok.setOnClickListener(clickListener);


        // The dialog cannot be closed by back press or an outside touch, only from code such as
        // the button listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


    }

}
