package com.bytedance.xj.hf.w;

import com.bytedance.xj.hf.f.tf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash event: the report's JSON, made by whoever caught the crash.
 */
public class xj {

    private final JSONObject log;

    public xj(JSONObject log) {
        this.log = log;
    }

    public JSONObject xj() {
        return this.log;
    }

    public void xj(String key, Object value) {
        try {
            this.log.put(key, value);
        } catch (JSONException e) {
            tf.hf(e);
        }
    }

    /** Puts the header's own JSON, so that what is added to the header later shows here. */
    public void xj(hf header) {
        xj("header", header.xj());
    }
}
