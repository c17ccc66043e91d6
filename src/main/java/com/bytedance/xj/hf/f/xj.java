/*
 * Finds the running process's name by asking ActivityManager for the running app processes and
 * returning the entry whose pid matches Process.myPid(). It returns null when the service, the
 * list or a matching entry is absent.
 */
package com.bytedance.xj.hf.f;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class xj {

    private xj() {
    }

    /** The current process's name, or null when it can't be found. */
    public static String u(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
