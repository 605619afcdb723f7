// Stand-in for the anti-fraud SDK's device id (com.ishumei.smantifraud.SmAntiFraud).
// It is not the SDK: the device id is a random UUID made once and kept in SharedPreferences, so it
// stays the same for this installation; tracked events go nowhere.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

public class SmAntiFraud {
    private static final String PREFS = "smantifraud_standin";
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceId() {
        Context context = currentApplication();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static void track(String event, String tag, Map<String, Object> extra) {
    }

    /** The app never initialises this SDK with a Context, so the running application is looked up. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
