/*
 * Connects the Cocos script layer to the Zeus platform SDK. init registers a ScriptCallReceiver
 * with JsbBridge, and each script call arrives there as a key plus an args string, which a switch
 * routes to one static method here. Those methods call Zeus user, config, analytics, privacy and
 * platform services or the ad and pay delegates, and pass any answer to MM.sendToScript under a
 * reply key. Handlers that need a Context use the static activity stored by init, so init must run
 * first. Replies from SDK listeners come later, not during the routing call.
 */
package com.cocos.game.msdk;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.cocos.game.msdk.modules.MAdDelegate;
import com.cocos.game.msdk.modules.MPayDelegate;
import com.cocos.game.msdk.utils.MClipboardUtil;
import com.cocos.game.msdk.utils.MToastUtil;
import com.cocos.lib.JsbBridge;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import java.util.List;

/**
 * 所有Cocos本地交互入口
 * @see ScriptCallReceiver
 */
public class MSDKHelper {
    /**
     * Read only inside init, where it is copied into MM.logEnable, so its value at the first init
     * is the one that counts.
     */
    public static final boolean Log = false;
    /**
     * Stored by the first init call and shared by every handler that opens UI, the clipboard or a
     * system service; it is null until then.
     */
    public static Activity activity;
    private static boolean isInit;

    /**
     * Receives each script-to-native call from JsbBridge. A key not in the switch matches no case
     * and is ignored without a reply. 'showRewardedVideo' reaches showRewardedAd, and 'login' and
     * 'restorePay' drop their args.
     */
    private static class ScriptCallReceiver implements JsbBridge.ICallback {
        @Override
        public void onScript(String key, String args) {
            MM.log("JSCallNative: key=" + key + " args=" + args);
            switch (key) {
                case "initSDK":
                    initSDK();
                    break;
                case "reportEvent":
                    reportEvent(args);
                    break;
                case "setClipboardData":
                    setClipboardData(args);
                    break;
                case "getClipboardData":
                    getClipboardData(args);
                    break;
                case "showCommentDialog":
                    showCommentDialog(args);
                    break;
                case "showToast":
                    showToast(args);
                    break;
                case "vibrate":
                    vibrate(args);
                    break;
                case "showRewardedVideo":
                    showRewardedAd(args);
                    break;
                case "showUserCenter":
                    showUserCenter(args);
                    break;
                case "showCdKeyCenter":
                    showCdKeyCenter(args);
                    break;
                case "login":
                    login();
                    break;
                case "reqProductDetails":
                    reqProductDetails(args);
                    break;
                case "requestPay":
                    requestPay(args);
                    break;
                case "restorePay":
                    restorePay();
                    break;
                case "getChannelName":
                    getChannelName(args);
                    break;
                case "getConfigBooleanValue":
                    getConfigBooleanValue(args);
                    break;
                case "getConfigStringValue":
                    getConfigStringValue(args);
                    break;
                case "checkMsgSec":
                    checkMsgSec(args);
                    break;
                case "nativeBaseEvent":
                    nativeBaseEvent(args);
                    break;
            }
        }
    }

    /**
     * Later calls return at once, even with another Activity, so the first Activity is kept. The
     * script callback is set before any SDK is initialised, and ZeusPlatform is initialised before
     * the ad and pay delegates receive the activity.
     */
    public static void init(Activity activity) {
        if (isInit) return;
        isInit = true;

        MM.logEnable = Log;
        MSDKHelper.activity = activity;
        JsbBridge.setCallback(new ScriptCallReceiver());

        // MSDK adapter 初始化
        ZeusPlatform.getInstance().init(activity);
        MAdDelegate.getInstance().init(activity);
        MPayDelegate.getInstance().init(activity);
    }

    /**
     * Has no body, so the 'initSDK' script call does nothing and sends no reply; all setup happens
     * in init.
     */
    public static void initSDK() {
    }

    public static void showUserCenter(String args) {
        MM.log("showUserCenter:" + args);
        ZeusPlatform.getInstance().showUserCenter(activity);
    }

    public static void showCdKeyCenter(String args) {
        MM.log("showCdKeyCenter:" + args);
        // Both outcomes reply under 'showCdKeyCenter'. Success carries code 0 with data, and
        // failure carries the SDK's own code with msg, so the script tells them apart by code and
        // by which second field is present.
        ZeusPlatform.getInstance().showCdKeyCenter(activity, new OnUseCdKeyListener() {
            @Override
            public void onFailed(int code, String msg) {
                MM.sendToScript("showCdKeyCenter", MapOfTwoPairs.build(
                        "code", code,
                        "msg", msg
                ));
            }

            @Override
            public void onSuccess(String data) {
                MM.sendToScript("showCdKeyCenter", MapOfTwoPairs.build(
                        "code", 0,
                        "data", data
                ));
            }
        });
    }

    public static void login() {
        MM.log("login");
        // Replies under 'onLogin'. Success sends code 0 with userId and userName; failure always
        // sends code 1 with msg, and the SDK's failure code is only logged.
        ZeusUser.getInstance().login(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                MM.log("onLoginSuccess:" + userInfo);
                MM.sendToScript("onLogin", MapOfThreePairs.build(
                        "code", 0,
                        "userId", userInfo.getUserId(),
                        "userName", userInfo.getUserName()
                ));
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                MM.log("onLoginFailed:" + code + " " + msg);
                MM.sendToScript("onLogin", MapOfTwoPairs.build(
                        "code", 1,
                        "msg", msg
                ));
            }
        });
    }

    public static void getChannelName(String args) {
        MM.log("getChannelName:" + args);
        // args is ignored, and the channel name is sent back as a plain string rather than a map.
        MM.sendToScript("getChannelName", ZeusPlatform.getInstance().getChannelName());
    }

    public static void getConfigStringValue(String args) {
        MM.log("getConfigStringValue:" + args);
        // args is used as the config key exactly as given, and the value goes back as a plain
        // string.
        MM.sendToScript("getConfigStringValue", ZeusConfig.getInstance().getString(args));
    }

    public static void getConfigBooleanValue(String args) {
        MM.log("getConfigBooleanValue:" + args);
        // Booleans cross as strings: true becomes "true" and false becomes an empty string.
        MM.sendToScript("getConfigBooleanValue", ZeusConfig.getInstance().getBoolean(args)?"true":"");
    }

    public static void setClipboardData(String args) {
        MM.log("setClipboardData:" + args);
        MClipboardUtil.copyTextToClipboard(activity, args);
        // The reply "0" is sent as soon as the copy call returns, without reading the clipboard
        // back.
        MM.sendToScript("setClipboardData", "0");
    }

    public static void getClipboardData(String args) {
        MM.log("getClipboardData:" + args);
        MM.sendToScript("getClipboardData", MClipboardUtil.getTextFromClipboard(activity));
    }

    public static void showRewardedAd(String args) {
        MM.log("showRewardedVideo");
        // args is the ad position id; results come back later as 'onRewardedVideo' replies from
        // MAdDelegate.
        MAdDelegate.getInstance().showRewardedAd(args);
    }

    /**
     * Only logs; no script key routes here, and no ad is shown.
     */
    public static void showInterstitialAd() {
        MM.log("showInterstitialAd");
    }

    public static void showToast(String args) {
        MM.log("showToast:" + args);
        MToastUtil.showToast(activity, args);
    }

    public static void vibrate(String args) {
        MM.log("vibrate:" + args);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // The duration in milliseconds is picked from args: "medium" gives 300, "long" gives 500,
        // and anything else gives 100, including null, because equals is called on the literal.
        if ("medium".equals(args)) {
            vibrator.vibrate(300);
        } else if ("long".equals(args)) {
            vibrator.vibrate(500);
        } else {
            vibrator.vibrate(100); // 默认短振动
        }
    }

    public static void showCommentDialog(String args) {
        MM.log("showCommentDialog:" + args);
        // A reply is sent only when onReward fires, and it carries no payload; the string s is
        // dropped.
        ZeusPlatform.getInstance().showCommentDialog(activity, new OnRewardCallback() {
            @Override
            public void onReward(String s) {
                MM.sendToScript("showCommentDialog");
            }
        });
    }

    /**
     * Has no body, so 'reportEvent' calls are dropped; analytics events go through nativeBaseEvent
     * instead.
     */
    public static void reportEvent(String args) {
    }

    public static void reqProductDetails(String args) {
        // Only logs; product details are not fetched here and no reply is sent.
        MM.log("reqProductDetails:" + args);
    }

    public static void requestPay(String args) {
        MM.log("requestIap:" + args);

        // args is forwarded unchanged to MPayDelegate.buy, and this method sends no reply itself.
        MPayDelegate.getInstance().buy(args);
    }

    public static void restorePay() {
        MM.log("reqQueryPurchases");

        MPayDelegate.getInstance().restorePay();
    }

    /**
     * Not routed by the script switch. The script is told only on accept, through a 'showPrivacy'
     * reply with no payload; refusal is just logged and sends nothing.
     */
    public static void showPrivacy() {
        MM.log("showPrivacy");
        ZeusPrivacyPolicy.getInstance().showPrivacyPolicy(activity, new OnPrivacyPolicyListener() {
            @Override
            public void onRefuse() {
                MM.log("拒绝隐私协议");
            }

            @Override
            public void onAccept() {
                MM.log("同意隐私协议");
                MM.sendToScript("showPrivacy");
            }
        });
    }

    public static void checkMsgSec(String content) {
        MM.log("checkMsgSec:" + content);

        // Content is checked as CHAT. The reply is "0" on success and "1" on failure, and the
        // SDK's own code and strings are dropped.
        ZeusPlatform.getInstance().sensitiveWordsCheck(content, ContentType.CHAT, new OnSensitiveWordsCheckListener() {
            @Override
            public void onSuccess(String s) {
                MM.sendToScript("checkMsgSec", "0");
            }

            @Override
            public void onFailed(int i, String s) {
                MM.sendToScript("checkMsgSec", "1");
            }
        });
    }

    public static void nativeBaseEvent(String args) {
        MM.log("nativeBaseEvent:" + args);

        // args is a JSON array whose first element is the event name and whose second is its
        // argument; for example, ["onLevelStart","3"] leads to onLevelStart("3", ""). An empty
        // list returns without any call.
        List<Object> data = MM.jsonToList(args);
        if (data.isEmpty()) {
            return;
        }

        // The first element must be a String: any other type makes this cast throw
        // ClassCastException, and a null name makes the switch throw.
        String eventName = (String) data.get(0);
        switch (eventName) {
            case "onLevelStart":
                // Every event except startPlayingGame needs a second element, so a one-element
                // array such as ["onLevelStart"] breaks out without a call. The level events cast
                // that element to String, while the user-level and guide events pass it through
                // MM.objectToInt.
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onLevelStart((String) data.get(1), "");
                break;
            case "onLevelGiveUp":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onLevelGiveUp((String) data.get(1));
                break;
            case "onLevelFinish":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onLevelFinish((String) data.get(1));
                break;
            case "onLevelFailed":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onLevelFailed((String) data.get(1));
                break;
            case "onUnlockLevel":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onUnlockLevel((String) data.get(1));
                break;
            case "onUserLv":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().onUserLv(MM.objectToInt(data.get(1)));
                break;
            case "startNewUserGuide":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().startNewUserGuide(MM.objectToInt(data.get(1)));
                break;
            case "endNewUserGuide":
                if(data.size() < 2) break;
                ZeusAnalytics.getInstance().endNewUserGuide(MM.objectToInt(data.get(1)));
                break;
            case "startPlayingGame":
                ZeusAnalytics.getInstance().startPlayingGame();
                break;
            default:
                break;
        }
    }
}
