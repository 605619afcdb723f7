/*
 * A dialog with a title, a text box and a live character counter that holds input to a limit the
 * caller sets. The caller passes confirm and close click listeners, configures the title, limit
 * and starting text through setTextNull, and reads the entry with getContent. The TextWatcher
 * added in onCreate updates the counter and cuts off anything past num. The views exist only after
 * onCreate, so setTextNull checks each one for null; getContent does not, and it needs the dialog
 * to have been created first.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvano.gotake.R;

public class MePersonDialog extends Dialog {

    private View.OnClickListener onCloseClickListener;
    private View.OnClickListener onClickListener;
    private TextView txt_title;
    private EditText et_content;
    private TextView tv_my_etnum;
    /**
     * Character limit for the text box. At 0, the watcher cuts any typed text to an empty string.
     */
    private int num = 0;
    private Context context;


    public MePersonDialog(Context context, View.OnClickListener listener, View.OnClickListener onCloseClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = listener;
        this.onCloseClickListener = onCloseClickListener;
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    public void setTextNull(String content, int num, String text) {
        // This is set before the setText calls below because those calls fire the watcher, which
        // checks length against num. Setting it first makes the new limit apply to the prefilled
        // text.
        this.num = num;
        if (et_content != null) {
            et_content.setText("");
        }
        if (txt_title != null) {
            txt_title.setText(content);
        }
        if (et_content != null) {
            et_content.setHint(content);
        }

        if (tv_my_etnum != null) {
            tv_my_etnum.setText("0/" + num);
        }
        // Both prefill branches go through the watcher, so when text is given the counter shows
        // the real length and not "0/num".
        if (et_content != null && !TextUtils.isEmpty(text)) {
            // Longer text is cut to the limit. Example: num 5 and text "abcdefg" put "abcde" in
            // the box with the cursor at 5, and the counter reads "5/5".
            if (num < text.length()) {
                et_content.setText(text.substring(0, num));
                et_content.setSelection(num);
            } else {
                et_content.setText(text);
                et_content.setSelection(text.length());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_person);
        txt_title = findViewById(R.id.txt_title);
        et_content = findViewById(R.id.et_content);
        tv_my_etnum = findViewById(R.id.tv_my_etnum);
        // Calling setText inside onTextChanged runs this watcher again. On that second pass the
        // length equals num, so the first branch runs and the counter is updated.
        et_content.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前调用
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            /**
             * 编辑框内容改变的时候会执行该方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //未超过上限时，更新字数显示
                if (s.toString().length() <= num) {
                    tv_my_etnum.setText(s.toString().length() + "/" + num);
                    return;
                }
                //超过上限时，截断到上限长度
                if (s.toString().length() > num) {
                    // Example: num 10 and a 12-character paste leave the first 10 characters. The
                    // nested watcher call then sets the counter to "10/10", and setSelection puts
                    // the cursor at the end.
                    et_content.setText(s.toString().substring(0, num));
                    et_content.setSelection(num);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_tip_ok).setOnClickListener(onClickListener);
        findViewById(R.id.iv_close).setOnClickListener(onCloseClickListener);
        // The back key and outside taps do not close the dialog, so closing it is up to the
        // listeners passed in.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // A transparent window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


}
