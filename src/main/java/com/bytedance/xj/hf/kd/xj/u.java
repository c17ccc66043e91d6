package com.bytedance.xj.hf.kd.xj;

/**
 * The host: the device id that the embedding SDK hands in.
 */
public class u {

    private final String xj_1;

    public u(String deviceId) {
        this.xj_1 = deviceId;
    }

    public String xj() {
        return this.xj_1;
    }
}
