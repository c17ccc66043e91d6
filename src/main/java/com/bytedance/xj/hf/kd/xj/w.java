package com.bytedance.xj.hf.kd.xj;

import android.content.Context;
import android.os.Build;

import com.bytedance.xj.hf.f.tf;
import com.bytedance.xj.hf.f_2;
import com.bytedance.xj.hf.w_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assembles a crash event of one type. The embedding SDK gets one through xj(w_2, Context).
 */
public abstract class w {

    protected final w_2 crashType;
    protected final Context context;
    protected final hf crashConfig;
    protected final u host;

    w(w_2 crashType, Context ctx, hf crashConfig, u host) {
        this.crashType = crashType;
        this.context = ctx;
        this.crashConfig = crashConfig;
        this.host = host;
    }

    /** Makes the assembler for the type, with f_2's config and host. */
    public static w xj(w_2 crashType, Context ctx) {
        switch (crashType) {
            case JAVA:
                return new c_2(ctx, f_2.xj(), f_2.w());
            case ANR:
                return new xj(ctx, f_2.xj(), f_2.w());
            default:
                throw new IllegalArgumentException("crash type " + crashType);
        }
    }

    /** Adds what every type shares and returns the event. */
    public com.bytedance.xj.hf.w.xj xj(com.bytedance.xj.hf.w.xj crashEvent) {
        crashEvent.xj("crash_type", this.crashType.xj());
        return crashEvent;
    }

    /** Adds the process's memory figures. */
    public void w(com.bytedance.xj.hf.w.xj crashEvent) {
        Runtime runtime = Runtime.getRuntime();
        crashEvent.xj("max_memory", runtime.maxMemory());
        crashEvent.xj("total_memory", runtime.totalMemory());
        crashEvent.xj("free_memory", runtime.freeMemory());
    }

    /** The device facts that every header carries. */
    public static JSONObject w() {
        JSONObject facts = new JSONObject();
        try {
            facts.put("os_version", Build.VERSION.RELEASE);
            facts.put("os_api", Build.VERSION.SDK_INT);
            facts.put("device_manufacturer", Build.MANUFACTURER);
            facts.put("device_model", Build.MODEL);
        } catch (JSONException e) {
            tf.hf(e);
        }
        return facts;
    }
}
