/*
 * Builds a crash report header as one JSON object. xj(Context) seeds it with the package name and
 * version, and later calls merge in common params, a device id or the keys of another JSON object.
 * Every write goes through put, so a later key replaces an earlier one of the same name, and a
 * write that fails is logged and skipped rather than thrown.
 */
package com.bytedance.xj.hf.w;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.xj.hf.f.tf;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report's header.
 */
public class hf {

    private final JSONObject values = new JSONObject();

    /** A header holding the app's package name and version. */
    public static hf xj(Context ctx) {
        hf header = new hf();
        header.put("package", ctx.getPackageName());
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // A null versionName, like any null value handed to JSONObject.put, removes the key
            // instead of storing a null.
            header.put("app_version", info.versionName);
            header.put("version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            tf.hf(e);
        }
        return header;
    }

    /**
     * A null map is ignored. A null key makes put's JSONObject.put throw, which is logged, and the
     * remaining entries are still copied.
     */
    public void xj(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                put(param.getKey(), param.getValue());
            }
        }
    }

    public void xj(String deviceId) {
        put("device_id", deviceId);
    }

    /**
     * The values argument must be non-null, because this overload has no null check.
     */
    public void hf(JSONObject values) {
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, values.opt(key));
        }
    }

    /**
     * Returns the live object rather than a copy, so puts made after an event took it still show
     * in that event.
     */
    public JSONObject xj() {
        return this.values;
    }

    private void put(String key, Object value) {
        try {
            this.values.put(key, value);
        } catch (JSONException e) {
            tf.hf(e);
        }
    }
}
