// Stand-in for the channel SDK's platform services (user center, CD keys, rating, channel name,
// sensitive words). Not the real SDK: each call answers its listener on the calling thread.
package com.zeus.core.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();
    /** The words that the stand-in's check refuses. */
    private static final List<String> BLOCKED_WORDS = Arrays.asList("cheat", "scam", "外挂", "赌博");

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i(TAG, "init " + activity.getPackageName());
    }

    public void showUserCenter(Activity activity) {
        Log.i(TAG, "showUserCenter");
    }

    /** No code can be redeemed here. */
    public void showCdKeyCenter(Activity activity, OnUseCdKeyListener listener) {
        listener.onFailed(404, "no CD key was redeemed");
    }

    /** The channel named by the system property zeus.channel, or an empty string. */
    public String getChannelName() {
        return System.getProperty("zeus.channel", "");
    }

    /** The player rates the game. */
    public void showCommentDialog(Activity activity, OnRewardCallback callback) {
        callback.onReward("rated");
    }

    public void sensitiveWordsCheck(String text, ContentType type, OnSensitiveWordsCheckListener listener) {
        if (text == null || text.trim().isEmpty()) {
            listener.onFailed(1, "empty " + type);
            return;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : BLOCKED_WORDS) {
            if (lower.contains(word)) {
                listener.onFailed(2, "blocked word: " + word);
                return;
            }
        }
        listener.onSuccess(text);
    }
}
