package com.bytedance.xj.hf.f;

import android.util.Log;

public final class tf {

    private tf() {
    }

    /** Logs the error and goes on. */
    public static void hf(Throwable t) {
        Log.w("crash", t);
    }
}
