/*
 * Wraps a styled Dialog that shows a line of text and an icon text view, and that closes itself
 * two seconds after showing. Values passed to the setters or the Builder are only stored, and
 * apply() pushes them into the views. apply() skips empty strings and color 0, so 0 cannot be used
 * as a color. show() needs an Activity context and does nothing once that activity is finishing.
 */
package cn.talvano.gotake.wideget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import cn.talvano.gotake.R;

import java.util.Timer;
import java.util.TimerTask;

public class K12DialogHelper {

    /**
     * The dialog and both views are created once in the constructor and reused for every show.
     */
    private Dialog k12Dialog;
    TextView mContentTv;
    IconTextView mIcon;

    private String mContent;
    private int mContentColor = 0, mIconColor = 0;
    private String mIconContent;

    private Context mContext;

    public K12DialogHelper(Context context) {
        mContext = context;
        k12Dialog = new Dialog(context, R.style.K12DialogStyle);
        k12Dialog.setContentView(R.layout.dialog_k12);

        mContentTv = k12Dialog.findViewById(R.id.dialog_content);
        mIcon = k12Dialog.findViewById(R.id.dialog_icon);
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener listener){
        k12Dialog.setOnDismissListener(listener);
    }

    public void setIconContent(String content) {
        mIconContent = content;
    }

    public void setTextContent(String content) {
        mContent = content;
    }

    public void setContentColor(int contentColor) {
        mContentColor = contentColor;
    }

    public void setIconColor(int iconColor) {
        mIconColor = iconColor;
    }

    /**
     * Null or empty text and color 0 count as unset, so the layout's own values stay in place.
     */
    public void apply() {
        if (!TextUtils.isEmpty(mContent))
            setContent(mContent);
        if (!TextUtils.isEmpty(mIconContent))
            setIcon(mIconContent);
        if (mContentColor != 0)
            mContentTv.setTextColor(mContentColor);
        if (mIconColor != 0)
            mIcon.setTextColor(mIconColor);
    }

    /**
     * Unlike setTextContent, this writes straight to the view without waiting for apply.
     */
    public void setContent(String content) {
        mContentTv.setText(content);
    }

    /**
     * Returns the displayed text.
     */
    public String getContent() {
        return mContentTv.getText().toString();
    }

    public void setIcon(String icon) {
        mIcon.setText(icon);
    }

    public void show() {

        // The cast means a context that is not an Activity throws ClassCastException here.
        if (!((Activity) mContext).isFinishing()) {
            k12Dialog.show();

            // 两秒后自动关闭
            Timer timer = new Timer();
            // Each show starts its own one-shot Timer whose task runs on that timer's thread. It
            // checks isShowing, so a dialog that is already closed is left alone.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (k12Dialog != null && k12Dialog.isShowing()) {
                        k12Dialog.dismiss();
                    }
                }
            }, 2000);
        }
    }

    public boolean isShow() {
        return k12Dialog.isShowing();
    }

    public void dismiss() {
        if(k12Dialog!=  null && isShow()) {
            k12Dialog.dismiss();
        }
    }


    /**
     * Builder stores values through the helper's setters. builder() calls apply once and returns
     * the helper, which still needs show().
     */
    public static class Builder {
        private K12DialogHelper mK12DialogHelper;

        public Builder(Context context) {
            mK12DialogHelper = new K12DialogHelper(context);
        }

        public K12DialogHelper.Builder setContent(String content) {
            mK12DialogHelper.setTextContent(content);
            return this;
        }

        public K12DialogHelper.Builder setIconContent(String iconContent) {
            mK12DialogHelper.setIconContent(iconContent);
            return this;
        }

        public K12DialogHelper.Builder setContentColor(int contentColor) {
            mK12DialogHelper.setContentColor(contentColor);
            return this;
        }

        public K12DialogHelper.Builder setIconColor(int iconColor) {
            mK12DialogHelper.setIconColor(iconColor);
            return this;
        }

        public K12DialogHelper builder() {
            mK12DialogHelper.apply();
            return mK12DialogHelper;
        }


    }

}
