// Stand-in for the channel SDK's analytics: each event is logged (tag ZeusAnalytics) with its
// arguments.
package com.zeus.analytics.api;

import android.util.Log;

import java.util.Arrays;

public class ZeusAnalytics {
    private static final String TAG = "ZeusAnalytics";
    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    private void log(String event, Object... args) {
        Log.i(TAG, event + " " + Arrays.toString(args));
    }

    public void onLevelStart(String level, String extra) {
        log("onLevelStart", level, extra);
    }

    public void onLevelGiveUp(String level) {
        log("onLevelGiveUp", level);
    }

    public void onLevelFinish(String level) {
        log("onLevelFinish", level);
    }

    public void onLevelFailed(String level) {
        log("onLevelFailed", level);
    }

    public void onUnlockLevel(String level) {
        log("onUnlockLevel", level);
    }

    public void onUserLv(int lv) {
        log("onUserLv", lv);
    }

    public void startNewUserGuide(int step) {
        log("startNewUserGuide", step);
    }

    public void endNewUserGuide(int step) {
        log("endNewUserGuide", step);
    }

    public void startPlayingGame() {
        log("startPlayingGame");
    }
}
