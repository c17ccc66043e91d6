// Stand-in for the channel SDK: the events of a rewarded video ad.
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IRewardVideoAdListener {
    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String s);

    void onAdError(int errorCode, String s);

    void onAdClick(AdPlatform adPlatform, String s);

    void onAdClose(AdPlatform adPlatform, String s);

    void onAdReward();

    void onAdRewardFailed();

    void onVideoPlayStart();

    void onVideoPlayFinish();
}
