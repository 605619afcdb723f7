package com.zalrinix.module.common.utils;

import android.app.Activity;
import android.content.Context;

public class ViewManager {

    private static ViewManager instance;

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    /**
     * Closes every screen of the app's task, down from the given activity.
     */
    public void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
