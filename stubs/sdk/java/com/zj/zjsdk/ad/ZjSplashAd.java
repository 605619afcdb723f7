// Stand-in for the ad SDK's splash ad (com.zj.zjsdk.ad.ZjSplashAd).
// It is not the SDK and fetches nothing. fetchAndShowIn puts a plain placeholder view in the
// container and, on the main looper with short delays, reports loaded, shown and then tick-over
// (the countdown ran out). The permission helpers answer as the device's permissions stand.
package com.zj.zjsdk.ad;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ZjSplashAd {
    private static final int PERMISSION_REQUEST_CODE = 1024;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;
    private final ZjSplashAdListener listener;
    private final String adId;
    /** Load timeout in seconds; the stand-in always loads at once, so it is never reached. */
    private final int fetchDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String adId, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
        this.fetchDelay = fetchDelay;
    }

    /**
     * True when every permission the ad needs is granted; otherwise asks for the missing ones
     * (the answer reaches the activity's onRequestPermissionsResult) and returns false.
     */
    public boolean checkAndRequestPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Loads without showing: only onZjAdLoaded follows. */
    public void fetchAdOnly() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onZjAdLoaded();
            }
        }, 100);
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                listener.onZjAdLoaded();
                TextView placeholder = new TextView(activity);
                placeholder.setText("AD");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                container.removeAllViews();
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onZjAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            listener.onZjAdTickOver();
                        }
                    }
                }, 1000);
            }
        }, 100);
    }
}
