package com.bytedance.xj.hf.kd.xj;

/**
 * The host: the device id that the embedding SDK hands in.
 */
public class u {

    private final String deviceId;

    public u(String deviceId) {
        this.deviceId = deviceId;
    }

    public String xj() {
        return this.deviceId;
    }
}
