// Stand-in for the face-verification SDK's entry point (com.aliyun.aliyunface.api.ZIMFacade).
// It is not the SDK and scans nothing: getMetaInfos describes the device in a small JSON text,
// and verify reports the check done (code 1000) through the callback, on the main looper.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ZIMFacade {
    public static final int CODE_DONE = 1000;

    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE
                + "\",\"appName\":\"" + context.getPackageName() + "\"}";
    }

    public void verify(String token, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = CODE_DONE;
                callback.response(response);
            }
        });
    }
}
