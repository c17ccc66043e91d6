package com.bytedance.xj.hf.w;

import com.bytedance.xj.hf.f.tf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash event: the report's JSON, made by whoever caught the crash.
 */
public class xj {

    private final JSONObject xj_1;

    public xj(JSONObject log) {
        this.xj_1 = log;
    }

    public JSONObject xj() {
        return this.xj_1;
    }

    public void xj(String key, Object value) {
        try {
            this.xj_1.put(key, value);
        } catch (JSONException e) {
            tf.hf(e);
        }
    }

    /** Puts the header's own JSON, so that what is added to the header later shows here. */
    public void xj(hf header) {
        xj("header", header.xj());
    }
}
