// Stand-in for the ad SDK's splash-ad listener (com.zj.zjsdk.ad.ZjSplashAdListener).
// It is not the SDK: the callbacks the app's splash screen implements.
package com.zj.zjsdk.ad;

public interface ZjSplashAdListener {
    void onZjAdDismissed();

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdTickOver();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);

    void onZjAdLoadTimeOut();
}
