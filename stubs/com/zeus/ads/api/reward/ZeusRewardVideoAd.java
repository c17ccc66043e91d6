// Stand-in for the channel SDK's rewarded video: load makes an ad ready at once; show plays it
// through to the reward and the close, and the next show needs another load.
package com.zeus.ads.api.reward;

import android.app.Activity;

import com.zeus.ads.api.plugin.AdPlatform;

public class ZeusRewardVideoAd {
    private static final ZeusRewardVideoAd INSTANCE = new ZeusRewardVideoAd();

    private IRewardVideoAdListener listener;
    private boolean ready;

    public static ZeusRewardVideoAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        ready = true;
        listener.onAdLoaded();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, String posId) {
        if (!ready) {
            listener.onAdError(1, "no ad is loaded");
            return;
        }
        ready = false;
        listener.onAdShow(AdPlatform.STAND_IN, posId);
        listener.onVideoPlayStart();
        listener.onVideoPlayFinish();
        listener.onAdReward();
        listener.onAdClose(AdPlatform.STAND_IN, posId);
    }
}
