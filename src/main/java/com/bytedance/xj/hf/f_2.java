package com.bytedance.xj.hf;

import com.bytedance.xj.hf.kd.xj.hf;
import com.bytedance.xj.hf.kd.xj.u;

/**
 * The module's global state: the crash config and the host, set once by the embedding SDK.
 */
public final class f_2 {

    private static hf crashConfig;
    private static u host;

    private f_2() {
    }

    public static void xj(hf crashConfig, u host) {
        f_2.crashConfig = crashConfig;
        f_2.host = host;
    }

    /** The crash config, or null before xj(hf, u). */
    public static hf xj() {
        return crashConfig;
    }

    /** The host, or null before xj(hf, u). */
    public static u w() {
        return host;
    }
}
