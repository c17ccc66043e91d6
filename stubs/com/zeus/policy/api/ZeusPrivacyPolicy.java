// Stand-in for the channel SDK's privacy policy dialog: the player accepts.
package com.zeus.policy.api;

import android.app.Activity;

public class ZeusPrivacyPolicy {
    private static final ZeusPrivacyPolicy INSTANCE = new ZeusPrivacyPolicy();

    public static ZeusPrivacyPolicy getInstance() {
        return INSTANCE;
    }

    public void showPrivacyPolicy(Activity activity, OnPrivacyPolicyListener listener) {
        listener.onAccept();
    }
}
