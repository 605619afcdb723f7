package com.zalrinix.module.common.utils;

import android.app.Activity;
import android.view.View;

public class MobileUtil {

    /**
     * Hides the navigation bar; it comes back while the user swipes from the edge.
     */
    public static void hideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
