/*
 * A singleton that reads a private preferences file named "spUtils", opened through the
 * process-wide application context on each call. Only getString is offered, so the values it reads
 * must be stored by code that opens the same file.
 */
package com.zalrinix.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SPUtils instance;

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return Utils.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return getSp().getString(key, "");
    }
}
