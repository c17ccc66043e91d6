package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class pl {

    private pl() {
    }

    /** Logs the error and goes on. */
    public static void xj(Throwable t) {
        Log.w("sdk", t);
    }
}
