// Stand-in for the ad SDK's reward-video ad (com.zj.zjsdk.ad.ZjRewardVideoAd).
// It is not the SDK and plays no video. loadAd reports loaded; showAD shows a plain placeholder
// dialog, reports shown, and a moment later reports the reward, closes the placeholder and
// reports closed, all on the main looper.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Plays no video: loadAd reports loaded after 100 ms; showAD, unless the activity is missing or
 * finishing, shows an uncancelable full-window placeholder dialog, reports shown, then a second
 * later reports the reward with the id from setUserId, dismisses the dialog and reports closed.
 */
public class ZjRewardVideoAd {
    private final Activity activity;
    private final String adId;
    private final ZjRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;

    public ZjRewardVideoAd(Activity activity, String adId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onZjAdLoaded(adId);
            }
        }, 100);
    }

    public void showAD() {
        if (activity == null || activity.isFinishing()) {
            listener.onZjAdShowError(new ZjAdError(-1, "activity is not showing"));
            return;
        }
        final Dialog placeholder = new Dialog(activity);
        placeholder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        placeholder.setContentView(view);
        placeholder.setCancelable(false);
        Window window = placeholder.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        placeholder.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onZjAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onZjAdReward(userId);
                if (placeholder.isShowing()) {
                    placeholder.dismiss();
                }
                listener.onZjAdClose();
            }
        }, 1000);
    }
}
