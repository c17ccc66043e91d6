/*
 * Adapts the Zeus rewarded-video SDK for the game. init stores the Activity, initialises ZeusAds,
 * installs one listener on ZeusRewardVideoAd and starts the first load. showRewardedAd shows a
 * ready ad, or reports code 2 and loads again. Listener events become 'onRewardedVideo' replies
 * told apart by code: 0 reward, 1 reward failed, 4 shown, 5 closed, 6 clicked. The loaded, error
 * and play start/finish events send nothing.
 */
package com.cocos.game.msdk.modules;

import android.app.Activity;

import com.cocos.game.msdk.MM;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;

import maps.MapOfPair;

/**
 * MSDK 广告功能的适配层
 */
public class MAdDelegate {

    public static MAdDelegate getInstance() {
        return INSTANCE;
    }

    private final static MAdDelegate INSTANCE = new MAdDelegate();

    private Activity mActivity;

    private MAdDelegate() {
    }

    public void init(Activity activity) {
        mActivity = activity;

        // 初始化广告
        ZeusAds.getInstance().init(mActivity);

        // 初始化广告回调
        ZeusRewardVideoAd.getInstance().setAdListener(new IRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // 广告加载成功
            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String s) {
                MM.log("onAdShow");
                MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 4));
            }

            // No reply is sent here, so the script hears about an unavailable ad only through code
            // 2 from showRewardedAd.
            @Override
            public void onAdError(int errorCode, String s) {
                // 广告加载失败或广告拉起失败
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String s) {
                MM.log("onAdClick");
                MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 6));
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String s) {
                MM.log("onAdClose");
                MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 5));
            }

            @Override
            public void onAdReward() {
                MM.log("onAdReward");
                MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 0));
            }

            @Override
            public void onAdRewardFailed() {
                MM.log("onAdRewardFailed");
                MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 1));
            }

            @Override
            public void onVideoPlayStart() {
                // 视频播放开始
            }

            @Override
            public void onVideoPlayFinish() {
                // 视频播放结束
            }
        });

        // 加载广告
        ZeusRewardVideoAd.getInstance().load(activity);
    }

    /**
     * Uses mActivity, so init must have run first. When no ad is ready, the script gets code 2 at
     * once and a fresh load starts, so a later call may find an ad ready; nothing is retried here.
     */
    public void showRewardedAd(String adPosId) {
        // 检测广告是否已准备完成
        if (ZeusRewardVideoAd.getInstance().isReady()) {
            // 拉起广告
            ZeusRewardVideoAd.getInstance().show(mActivity, adPosId);
        } else {
            // 通知脚本游戏本次未播放广告
            MM.sendToScript("onRewardedVideo", MapOfPair.build("code", 2));
            // 加载广告
            ZeusRewardVideoAd.getInstance().load(mActivity);
        }
    }
}
