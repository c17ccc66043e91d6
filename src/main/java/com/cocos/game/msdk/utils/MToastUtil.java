/*
 * Shows short toasts on the UI thread and reuses one static Toast, so each new message replaces
 * the text of the toast already shown.
 */
package com.cocos.game.msdk.utils;

import android.app.Activity;
import android.widget.Toast;

public class MToastUtil {
    private static Toast mToast=null;
    public static void showToast(Activity activity, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mToast==null) {
                    // Built from the application context, so the cached toast is not tied to the
                    // first activity passed in.
                    mToast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                }else {
                    mToast.setText(message);
                }
                mToast.show();
            }
        });
    }
}
