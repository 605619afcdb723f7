/*
 * Shows toasts on the application context, except toastShort, which uses the context it is given.
 * Only showLongToastSafe hops to the main thread through a Handler. The other two call Toast
 * directly, so they need a thread with a Looper, normally the main thread.
 */
package com.zalrinix.module.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /**
     * May be called from any thread; the toast is shown from the main thread.
     */
    public static void showLongToastSafe(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showShortToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
