package cn.talvano.gotake.utils;

import android.widget.Toast;

import com.zalrinix.module.common.utils.Utils;

/**
 * One toast at a time: a new message replaces the one showing. Call on the main thread.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(String msg) {
        cancel();
        toast = Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
