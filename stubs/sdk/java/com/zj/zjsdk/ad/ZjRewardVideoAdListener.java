// Stand-in for the ad SDK's reward-video listener (com.zj.zjsdk.ad.ZjRewardVideoAdListener).
// It is not the SDK: the callbacks the app implements.
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdTradeId(String tradeId, String tradeInfo, boolean isVerify);

    void onZjAdLoaded(String adId);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError zjAdError);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdExpose();

    void onZjAdReward(String info);

    void onZjAdClose();

    void onZjAdError(ZjAdError zjAdError);
}
