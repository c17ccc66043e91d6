// Stand-in for the channel SDK's sign-in: it signs in the account named by the system properties
// zeus.userId and zeus.userName, and fails when none is set.
package com.zeus.user.api;

import android.app.Activity;

import com.zeus.user.api.entity.UserInfo;

public class ZeusUser {
    private static final ZeusUser INSTANCE = new ZeusUser();

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, OnLoginListener listener) {
        String userId = System.getProperty("zeus.userId", "");
        if (userId.isEmpty()) {
            listener.onLoginFailed(-1, "no account is set");
        } else {
            listener.onLoginSuccess(new UserInfo(userId, System.getProperty("zeus.userName", "")));
        }
    }
}
