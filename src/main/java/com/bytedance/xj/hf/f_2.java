package com.bytedance.xj.hf;

import com.bytedance.xj.hf.kd.xj.hf;
import com.bytedance.xj.hf.kd.xj.u;

/**
 * The module's global state: the crash config and the host, set once by the embedding SDK.
 */
public final class f_2 {

    private static hf xj_1;
    private static u w_1;

    private f_2() {
    }

    public static void xj(hf crashConfig, u host) {
        xj_1 = crashConfig;
        w_1 = host;
    }

    /** The crash config, or null before xj(hf, u). */
    public static hf xj() {
        return xj_1;
    }

    /** The host, or null before xj(hf, u). */
    public static u w() {
        return w_1;
    }
}
