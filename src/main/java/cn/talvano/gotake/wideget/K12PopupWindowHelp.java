/*
 * Builds a focusable PopupWindow from a layout resource. The Builder gathers the context, layout
 * id, an optional size and two callbacks. The private constructor inflates the layout, sets touch
 * handling, and then calls InitView.initView with itself. That lets the caller find views through
 * getView and set this object as their click listener, which forwards clicks to OnViewClick.
 * popShow then shows the popup below an anchor view.
 */
package cn.talvano.gotake.wideget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.interfaces.OnViewClick;

public class K12PopupWindowHelp implements View.OnClickListener {
    public Context mContext;
    private int res;//xml的id
    private int width, height;//popwindow宽高
    private PopupWindow mPopupWindow;
    private OnViewClick mOnViewClick;

    private InitView mDoview;

    public void setOnViewClick(OnViewClick onViewClick) {
        mOnViewClick = onViewClick;
    }

    @Override
    public void onClick(View v) {
        // Clicks are only forwarded, so an OnViewClick must be set before any view using this
        // listener is clicked.
        mOnViewClick.onViewClick(v);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }


    private View mView;

    private K12PopupWindowHelp(Builder builder) {
        mContext = builder.mContext;
        res = builder.res;
        width = builder.width;
        height = builder.height;
        mDoview = builder.mDoview;
        mOnViewClick = builder.mOnViewClick;
        mView = LayoutInflater.from(mContext).inflate(res, null);
        // The last argument makes the window focusable; with outside touch enabled and a
        // background set, a touch outside closes it.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // setDoView must be called on the Builder, since initView is called unconditionally,
        // before apply and before the caller gets the object.
        mDoview.initView(this);
        apply();
    }

    private void apply() {
        // Size defaults to wrap content; if either value is nonzero both are applied, so
        // setWidthHeight(300, 0) sets the height to 0.
        if (this.width != 0 || this.height != 0) {
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        return (T) mView.findViewById(viewId);
    }


    public void popShow(View mView) {
        mPopupWindow.showAsDropDown(mView);
    }

    public void popShow(View mView, int x, int y) {
        mPopupWindow.showAsDropDown(mView, x, y);
    }

    public void PopDismiss() {
        mPopupWindow.dismiss();
    }

    public static class Builder {
        private Context mContext;
        private int res;
        private int width, height;
        private InitView mDoview;
        private OnViewClick mOnViewClick;

        public Builder(Context context, int res) {
            this.mContext = context;
            this.res = res;
        }

        public K12PopupWindowHelp.Builder res(int res) {
            this.res = res;
            return this;
        }

        public K12PopupWindowHelp.Builder Context(Context context) {
            this.mContext = context;
            return this;
        }

        public K12PopupWindowHelp.Builder setWidthHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public K12PopupWindowHelp.Builder setDoView(InitView doView) {
            this.mDoview = doView;
            return this;
        }

        public K12PopupWindowHelp.Builder setOnViewClick(OnViewClick onViewClick) {
            this.mOnViewClick = onViewClick;
            return this;
        }

        public K12PopupWindowHelp builder() {
            return new K12PopupWindowHelp(this);
        }
    }
}
