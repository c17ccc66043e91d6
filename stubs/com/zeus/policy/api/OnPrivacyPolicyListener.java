// Stand-in for the channel SDK: the player's answer to the privacy policy.
package com.zeus.policy.api;

public interface OnPrivacyPolicyListener {
    void onRefuse();

    void onAccept();
}
