package cn.talvano.gotake.api;

import android.os.Handler;
import android.os.Looper;

import cn.talvano.gotake.ui.viewModel.DialogViewModel;
import cn.talvano.gotake.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that handles every result on the main thread after a 500 ms delay, keeps the
 * shared progress state in step and routes server errors. T must be a BaseResponse type, because
 * the body is cast to it.
 */
public abstract class CallbackNext<T> implements Callback<T> {

    private DialogViewModel mDialogViewModel;

    /**
     * 处理成功
     *
     * @param call     Call<T>
     * @param response T
     */

    public abstract void onSuccessful(Call<T> call, T response);

    /**
     * 处理失败
     *
     * @param call     Call<T>
     * @param response Response<T>
     */

    protected void onFail(Call<T> call, Throwable t, Response<T> response) {
    }

    /**
     * The view model may be null; then no progress or error state is touched.
     */
    public CallbackNext(DialogViewModel dialogViewModel) {
        this.mDialogViewModel = dialogViewModel;
    }

    /**
     * Invoked for a received HTTP response.
     * <p>
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call {@link Response#isSuccessful()} to determine if the response indicates success.
     */
    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Remove this call from the pending count first, so the next check sees whether it
                // was the last one.
                if (mDialogViewModel != null && mDialogViewModel.multiRequest.getValue() != null) {
                    mDialogViewModel.delRequest();
                }
                // Hide the progress indicator only once no request is pending; with several
                // requests in flight it stays visible.
                if (mDialogViewModel != null && mDialogViewModel.multiRequest.getValue() == null) {
                    mDialogViewModel.showProgressData.setValue(false);
                }
                // Only status 200 counts as success. Any other code, other 2xx codes included,
                // goes to onFail with a null throwable.
                if (response.code() == 200) { //请求成功
                    BaseResponse<T> data = (BaseResponse<T>) response.body();
                    if (data.isSuccess()) {
                        onSuccessful(call, response.body());
                    } else {
                        // When errno is 0, the message is toasted and onFail is called. Any other
                        // errno goes to showErrorData, and onFail is not called.
                        if (data.getErrno() == 0) {
                            onFail(call, null, response);
                            ToastUtils.show(data.getMsg());
                        } else {
                            if (mDialogViewModel != null)
                                mDialogViewModel.showErrorData.setValue(data);
                        }
                    }
                } else { //请求失败
                    onFail(call, null, response);
                    ToastUtils.show(response.message());
                }
            }
        }, 500);
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This call is no longer pending either, as in onResponse.
                if (mDialogViewModel != null && mDialogViewModel.multiRequest.getValue() != null) {
                    mDialogViewModel.delRequest();
                }
                // Without a view model, no progress or exception state is touched; onFail still runs.
                if (mDialogViewModel != null) {
                    mDialogViewModel.showProgressData.setValue(false);

                    mDialogViewModel.showExceptionData.setValue(t);
                }
                onFail(call, t, null);
            }
        }, 500);
    }

}
