/*
 * Builds a styled Dialog from a layout resource. Builder collects context, layout, size, gravity,
 * window animations and callbacks; builder() then runs the private constructor. That constructor
 * creates the dialog, inflates the layout as its content, hands itself to the InitView callback so
 * it can call getView and attach this helper as a click listener, and finally applies window
 * parameters. show, showBottom and dismiss act only while the owning Activity is not finishing.
 */
package cn.talvano.gotake.wideget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.interfaces.OnViewClick;

/**
 * 通用对话框，通过 Builder 配置布局、尺寸、位置和动画
 */
public class k12CommonDialogHelper implements View.OnClickListener {

    private Dialog mDialog;

    private Context mContext;

    private int res;

    private View mContentView;

    private int width;

    private int height;

    private  int gravity;

    private InitView mDoview;

    private OnViewClick mOnViewClick;

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * getView still searches the layout inflated in the constructor, not one inside a replaced
     * dialog.
     */
    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * 0 means the window keeps its default animations.
     */
    private int mAnimations;

    public void setOnViewClick(OnViewClick onViewClick) {
        this.mOnViewClick = onViewClick;
    }


    /**
     * Unchecked cast; a mismatched target type fails at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    private k12CommonDialogHelper(Builder builder) {
        this.mContext = builder.mContext;
        this.res = builder.res;
        this.width = builder.width;
        this.height = builder.height;
        this.mDoview = builder.mDoview;
        this.gravity=builder.gravity;
        this.mOnViewClick=builder.mOnViewClick;
        this.mAnimations=builder.mAnimations;
        mDialog = new Dialog(mContext, R.style.K12DialogStyle);
        // Content must exist before initView runs, or getView finds nothing.
        mContentView = LayoutInflater.from(mContext).inflate(res, null);
        mDialog.setContentView(mContentView);
        // setInitView is required; a null callback fails here.
        mDoview.initView(this);
        apply();
    }

    private void apply() {
        if(mAnimations!=0)
        {
            mDialog.getWindow().setWindowAnimations(mAnimations);
        }
        WindowManager.LayoutParams params = this.mDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;//设置弹出点
        // Both sizes are copied if either is nonzero, so setWidthHeight(600, 0) also writes height
        // 0.
        if (width != 0||height!=0) {
            params.width = width;//设置宽度
            params.height = height;//设置高度
        }
        //设置显示位置，默认点为中心位置
        if(gravity!=0)
        {
            // Gravity 0 keeps the centered default.
            params.gravity=gravity;
        }
        this.mDialog.getWindow().setAttributes(params);
    }

    /**
     * The context must be an Activity, or this cast throws.
     */
    public void show() {
        if (!((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }
    public void showBottom() {
        if (!((Activity) mContext).isFinishing()) {
            // Overrides the gravity chosen in apply for this and later shows.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.show();
        }
    }

    public void dismiss() {
        if (!((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Requires a listener set through the Builder or setOnViewClick.
        mOnViewClick.onViewClick(v);
    }

    public static class Builder {
        private Context mContext;

        private int res;

        private int width;

        private int height;

        private InitView mDoview;

        private  int gravity;

        private OnViewClick mOnViewClick;

        private int mAnimations;

        public Builder(Context context, int res) {
            this.mContext = context;
            this.res = res;
        }

        public Builder res(int res) {
            this.res = res;
            return this;
        }

        public Builder setAnimations(int animations) {
            mAnimations = animations;
            return this;
        }
        public Builder Context(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setWidthHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
        public Builder setGravity(int gravity) {
            this.gravity=gravity;
            return this;
        }

        public Builder setInitView(InitView doview) {
            mDoview = doview;
            return this;
        }
        public Builder setOnViewClick(OnViewClick onViewClick) {
            this.mOnViewClick=onViewClick;
            return this;
        }

        /**
         * Each call creates and inflates a new dialog.
         */
        public k12CommonDialogHelper builder() {
            return new k12CommonDialogHelper(this);
        }
    }
}
