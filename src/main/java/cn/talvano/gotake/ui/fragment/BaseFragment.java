/*
 * A base fragment that gives subclasses a shared DialogViewModel and turns its three LiveData
 * streams into UI: a loading dialog, error toasts with message dialogs, and exception toasts. The
 * view model is created in onCreate and observed in onActivityCreated, so subclasses that override
 * these must call super. It also colors the host activity's status bar, reuses one K12DialogHelper
 * for message dialogs, and on destroy dismisses dialogs and cancels toasts. An error with errno
 * 401 shows a dialog; dismissing that dialog clears the stored user and token and opens a login
 * screen in a fresh task.
 */
package cn.talvano.gotake.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.ui.viewModel.DialogViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.ToastUtils;
import cn.talvano.gotake.wideget.K12DialogHelper;

import com.zalrinix.module.common.widget.LoadingDialog;

public class BaseFragment extends Fragment {
    /**
     * Created lazily in newDialog. It stays null until the first showDialogMessage call.
     */
    public K12DialogHelper helper;
    /**
     * Built on the first showProgress call and reused afterward.
     */
    public ProgressDialog progress;

    protected DialogViewModel mDialogViewModel;
    /**
     * The provider is scoped to this fragment and calls the factory only when the fragment's store
     * has no DialogViewModel yet. The instance therefore survives configuration changes.
     */
    private DialogViewModel getViewModel(){
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The unchecked cast holds because this factory is only ever asked for
                // DialogViewModel.class.
                return (T) new DialogViewModel();
            }
        }).get(DialogViewModel.class);
    }

    /**
     * Called on every error and exception before the toast. It does nothing here; subclasses
     * override it to end their own loading state.
     */
    public void onComplete(){

    }

    private void initStatusBar() {

        if (Build.VERSION.SDK_INT > 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.colorPrimary));
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void setTransparentForWindow(Activity activity){
        // On API 23 and above, when the manufacturer string matches, the bar gets the primary
        // color with light-status-bar (dark) icons. Otherwise, API 21 and above gets the color
        // without that flag, and API 19–20 gets a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && "Xiaomi".equals(Build.MANUFACTURER)) {//6.0才用
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is clear.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDialogViewModel = getViewModel();
        // The fragment is attached by onCreate, so getActivity() returns the host here.
        setTransparentForWindow(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers use the fragment as lifecycle owner, so they deliver only while it is started
        // and are removed when it is destroyed.
        mDialogViewModel.showProgressData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgress) {
                // The Boolean is unboxed, so the view model must post true or false; a null would
                // throw here.
                if(showProgress)showWaitingMessage();
                else dismissProgress();
            }
        });

        mDialogViewModel.showErrorData.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                onComplete();
                toast(response.getMsg());
                // 401: 登录失效，提示后清除登录信息并跳转登录页
                if(response.getErrno()==401){
                    showDialogMessage(response.getMsg());
                    // The helper exists at this point because showDialogMessage just created it.
                    // The stored login data is cleared only when the dialog is dismissed, not when
                    // it is shown.
                    helper.setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SharePrefUtil.removeItem(getContext(), "user");
                            SharePrefUtil.removeItem(getContext(), "token");
                            Intent mIntent = new Intent("cn.talvano.gotake.ui.activity.LoginActivity");
                            // NEW_TASK with CLEAR_TASK removes the current task, so the back key
                            // cannot return to this screen.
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
                toast(throwable.getMessage());
                onComplete();
            }
        });
    }

    public void showWaitingMessage() {
        // The loading text resource is passed in, but showProgress reads none of its arguments.
        showProgress("", getString(R.string.action_waiting), true);
    }

    public void showProgress(String title, String msg, boolean Cancelable) {
        // On the first call the dialog is only created and configured; show() runs in the else
        // branch, on later calls.
        if (progress == null) {
            progress = LoadingDialog.newInstance(getActivity(), false);
            progress.setCanceledOnTouchOutside(false);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Canceling the loading dialog, such as with the back key, finishes the whole
                    // host activity.
                    getActivity().finish();
                }
            });
        } else {
            progress.show();
        }
    }

    public void dismissProgress() {
        if(progress!=null){
            progress.dismiss();
        }
    }

    private void newDialog(String content) {
        if (helper == null) {
            // The helper is bound to the host activity and reused by all showDialogMessage
            // overloads.
            helper = new K12DialogHelper(getActivity());
        }
        if (helper.getContent().equals(content) && helper.isShow()) return;
    }

    /**
     * The three overloads differ only in the icon string: one taken directly, a fixed warning
     * string, or one read from a string resource id.
     */
    public void showDialogMessage(String res_icon, String content) {
        newDialog(content);
        helper.setContent(content);
        helper.setIcon(res_icon);
        helper.show();
    }

    public void showDialogMessage(String content) {
        newDialog(content);
        helper.setContent(content);
        helper.setIcon(getResources().getString(R.string.icon_warning));
        helper.show();
    }

    public void showDialogMessage(String content, int res) {
        newDialog(content);
        helper.setContent(content);
        helper.setIcon(getResources().getString(res));
        helper.show();
    }

    public void toast(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismissing both dialogs here keeps windows tied to the activity from outliving this
        // fragment.
        if (helper != null) helper.dismiss();
        dismissProgress();
        ToastUtils.cancel();
        super.onDestroy();
    }

}
