/*
 * Stamps a crash event with a unique_key made from the crash time, an aid, a device id and the
 * crash type. xj(event, header, type) calls xj("aid") to read the aid from f_2's extra-parameter
 * map, then hf to parse it. A missing, non-string or non-numeric aid therefore becomes 0, and the
 * key is skipped.
 */
package com.bytedance.xj.hf.f;

import android.text.TextUtils;

import com.bytedance.xj.hf.f_2;
import com.bytedance.xj.hf.w_2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class p_2 {

    // Builds "android_<aid>_<id>_<crash_time>_<type>" and stores it as unique_key in the header,
    // or in the event itself when there is no header.
    public static void xj(com.bytedance.xj.hf.w.xj event, com.bytedance.xj.hf.w.hf header, w_2 crashType) {
        if (event != null && event.xj() != null && crashType != null) {
            JSONObject log = event.xj();
            long crashTime = log.optLong("crash_time");
            // The aid must be stored as a String. An Integer 1128 in the map gives null here, so
            // aid becomes 0 and no key is written.
            int aid = hf(xj("aid"));
            String deviceId = f_2.w().xj();
            // If any part is missing, the event is left unchanged. That happens when crash_time is
            // 0, the aid is 0, the device id is empty or "0", or the type's xj() is empty.
            if (crashTime > 0L && aid > 0 && !TextUtils.isEmpty(deviceId) && !"0".equals(deviceId) && !TextUtils.isEmpty(crashType.xj())) {
                try {
                    String uniqueKey = "android_" + aid + "_" + deviceId + "_" + crashTime + "_" + crashType;
                    JSONObject headerValues;
                    if (header == null) {
                        log.put("unique_key", uniqueKey);
                    } else {
                        // With a header whose JSON is null, the key is dropped rather than falling
                        // back to the log.
                        headerValues = header.xj();
                        if (headerValues != null) {
                            headerValues.put("unique_key", uniqueKey);
                        }
                    }
                } catch (JSONException e) {
                    com.bytedance.sdk.component.utils.pl.xj(e);
                }

            }
        }
    }

    /**
     * Any value that is not a String returns null, and so does a null f_2.xj() or a null map.
     */
    public static String xj(String key) {
        if (f_2.xj() != null) {
            Map<String, Object> extraParams = f_2.xj().xj();
            if (extraParams != null) {
                Object o = extraParams.get(key);
                if (o instanceof String) {
                    return (String) o;
                }
            }
        }

        return null;
    }

    /**
     * Examples: "42" gives 42, and both "" and "abc" give 0.
     */
    public static int hf(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                tf.hf(e);
                return 0;
            }
        }
    }
}
