/*
 * Gives every screen a shared base. onCreate gets the activity-scoped DialogViewModel and
 * subscribes to its three LiveData streams. setContentView wraps the subclass layout in a common
 * title bar frame and binds its ButterKnife fields. Progress events open or close a lazily built
 * loading dialog. Error responses and exceptions toast their message and call the onComplete hook,
 * and a 401 errno also shows a message dialog whose dismissal clears the stored user and token and
 * opens the login screen. setUi runs from onPostCreate, so subclasses must call setContentView
 * during onCreate before setUi or the title-bar helpers touch any view.
 */
package cn.talvano.gotake.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.ui.viewModel.DialogViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.ToastUtils;
import cn.talvano.gotake.wideget.IconTextView;
import cn.talvano.gotake.wideget.K12DialogHelper;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.zalrinix.module.common.widget.LoadingDialog;

/**
 * Base activity: a title bar above the layout given to setContentView, and the same reactions to
 * DialogViewModel events as BaseFragment (loading dialog, toasts, message dialogs).
 */
public abstract class BaseActivity extends com.zalrinix.module.common.base.BaseActivity {
    /**
     * Created lazily by newDialog and reused for every message dialog; null until the first
     * showDialogMessage call.
     */
    public K12DialogHelper helper;
    /**
     * Built lazily by showProgress and kept for the activity's lifetime; dismissProgress allows it
     * to still be null.
     */
    public ProgressDialog progress;

    protected DialogViewModel mDialogViewModel;

    /**
     * These title bar views are looked up in setContentView, so they stay null, and the setters
     * below cannot be used, until the subclass has called it.
     */
    protected View rlTitleBar;
    protected IconTextView itvBack;
    protected TextView tvTitle;
    protected IconTextView itvRight;
    protected ShapeRoundTextView stvSave;
    protected ShapeRoundTextView stvPublic;

    /**
     * The factory always builds a plain DialogViewModel. Because the provider is scoped to this
     * activity, later calls return the same stored instance.
     */
    private DialogViewModel getViewModel(){
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The cast is unchecked; it holds because get is only ever called with
                // DialogViewModel.class.
                return (T) new DialogViewModel();
            }
        }).get(DialogViewModel.class);
    }

    /**
     * Fills the screen once its layout is in place. Runs once, after onCreate has returned.
     */
    protected abstract void setUi();

    /**
     * Hook that the error and exception observers call so a subclass can end whatever request
     * state it shows; the base does nothing.
     */
    public void onComplete(){

    }

    /**
     * On API 23 and later with the listed manufacturer, it colours the status bar, lays content
     * under it and requests dark status icons. Other devices on API 21 and later only get the
     * colour and layout flags. API 19 and 20 fall back to a translucent status bar, and older
     * releases are left untouched.
     */
    private static void setTransparentForWindow(Activity activity){
        // Same status bar treatment as BaseFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && "Xiaomi".equals(Build.MANUFACTURER)) {//6.0才用
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched before the observers below are attached, since they subscribe to its LiveData
        // fields.
        mDialogViewModel = getViewModel();
        setTransparentForWindow(this);

        // Observers are tied to this activity's lifecycle, so events arrive only while it is
        // active and stop once it is destroyed.
        mDialogViewModel.showProgressData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgress) {
                if(showProgress)showWaitingMessage();
                else dismissProgress();
            }
        });

        mDialogViewModel.showErrorData.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // Each error response first ends the subclass's pending state, then its message is
                // toasted; a 401 also gets a dialog on top of the toast.
                onComplete();
                toast(response.getMsg());
                // 401: 登录失效，提示后清除登录信息并跳转登录页
                if(response.getErrno()==401){
                    // This call must come first: it creates helper through newDialog, which the
                    // next line dereferences.
                    showDialogMessage(response.getMsg());
                    helper.setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing both keys on dismiss means the login screen starts with no
                            // stored session. The new-task and clear-task flags drop every
                            // activity in the back stack, this one included.
                            SharePrefUtil.removeItem(BaseActivity.this, "user");
                            SharePrefUtil.removeItem(BaseActivity.this, "token");
                            Intent mIntent = new Intent("cn.talvano.gotake.ui.activity.LoginActivity");
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                        }
                    });
                }
            }
        });

        mDialogViewModel.showExceptionData.observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                // Exceptions get only a toast of their message and the onComplete hook; no dialog
                // or logout follows.
                toast(throwable.getMessage());
                onComplete();
            }
        });
    }

    /**
     * Puts the layout under the title bar and binds the subclass's ButterKnife fields and clicks.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base frame goes in first so the title bar lookups below find their views; the
        // subclass layout is then inflated and attached into fl_base_content.
        super.setContentView(R.layout.activity_base);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        itvBack = findViewById(R.id.itv_back);
        tvTitle = findViewById(R.id.tv_title);
        itvRight = findViewById(R.id.itv_right);
        stvSave = findViewById(R.id.stv_save);
        stvPublic = findViewById(R.id.stv_public);
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewGroup content = findViewById(R.id.fl_base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        // Binding after the inflate lets ButterKnife reach the subclass's own views as well as the
        // shared bar.
        ButterKnife.bind(this);
    }

    /**
     * setUi runs here, after the subclass's onCreate has finished, because several subclasses
     * look up views or build adapters in onCreate after setContentView and use them in setUi.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setUi();
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Hides the title bar, for screens whose layout brings its own.
     */
    public void noTopBar() {
        rlTitleBar.setVisibility(View.GONE);
    }

    public IconTextView getItvRight() {
        return itvRight;
    }

    /**
     * The right icon is given as text for the IconTextView, together with its click listener.
     */
    public void setRightIcon(String text, View.OnClickListener listener) {
        itvRight.setText(text);
        itvRight.setOnClickListener(listener);
    }

    /**
     * An empty text keeps the label from the layout.
     */
    public void setStvSave(String text, View.OnClickListener listener) {
        stvSave.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) stvSave.setText(text);
        stvSave.setOnClickListener(listener);
    }

    /**
     * An empty text keeps the label from the layout.
     */
    public void setStvPublic(String text, View.OnClickListener listener) {
        stvPublic.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) stvPublic.setText(text);
        stvPublic.setOnClickListener(listener);
    }

    public void showWaitingMessage() {
        showProgress("", getString(R.string.action_waiting), true);
    }

    public void showProgress(String title, String msg, boolean cancelable) {
        if (progress == null) {
            progress = LoadingDialog.newInstance(this, false);
            progress.setCanceledOnTouchOutside(false);
            // Cancelling the loading dialog, e.g. by back press, finishes this activity.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            progress.show();
        }
    }

    public void dismissProgress() {
        // The null check covers a hide event that arrives before any loading dialog was built, and
        // the call from onDestroy.
        if(progress!=null){
            progress.dismiss();
        }
    }

    /**
     * Every showDialogMessage overload calls this first so the shared helper exists before its
     * content and icon are set.
     */
    private void newDialog(String content) {
        if (helper == null) {
            helper = new K12DialogHelper(this);
        }
        if (helper.getContent().equals(content) && helper.isShow()) return;
    }

    public void showDialogMessage(String res_icon, String content) {
        newDialog(content);
        helper.setContent(content);
        helper.setIcon(res_icon);
        helper.show();
    }

    public void showDialogMessage(String content) {
        newDialog(content);
        helper.setContent(content);
        // The icon is set as a string, here taken from the warning icon string resource.
        helper.setIcon(getResources().getString(R.string.icon_warning));
        helper.show();
    }

    /**
     * res is a string resource id resolved to the icon text, unlike the first overload, which
     * takes the text directly.
     */
    public void showDialogMessage(String content, int res) {
        newDialog(content);
        helper.setContent(content);
        helper.setIcon(getResources().getString(res));
        helper.show();
    }

    /**
     * All toasts go through ToastUtils so onDestroy can cancel any that are still showing.
     */
    public void toast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and toasts cancelled before super so none of them outlives the
        // screen.
        if (helper != null) helper.dismiss();
        dismissProgress();
        ToastUtils.cancel();
        super.onDestroy();
    }

}
