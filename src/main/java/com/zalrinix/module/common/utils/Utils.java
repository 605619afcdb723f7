package com.zalrinix.module.common.utils;

import android.content.Context;

public class Utils {

    /**
     * The application context, taken from the running process; nothing needs to initialise it.
     */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
