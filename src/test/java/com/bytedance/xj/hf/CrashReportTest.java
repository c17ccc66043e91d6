/*
 * Checks the crash events built for the embedding SDK. embed() sets the global aid and device id
 * through f_2, event() makes a log with a crash time, and assemble() runs the type's assembler
 * from w.xj over that log. The JAVA and ANR tests read the finished JSON, while the last two call
 * p_2.xj with no header to see when a unique key is made. f_2 holds static state, so each test
 * calls embed() before building anything.
 */
package com.bytedance.xj.hf;

import com.bytedance.xj.hf.f.p_2;
import com.bytedance.xj.hf.kd.xj.hf;
import com.bytedance.xj.hf.kd.xj.u;
import com.bytedance.xj.hf.kd.xj.w;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static void embed(Object aid, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("aid", aid);
        f_2.xj(new hf(params), new u(deviceId));
    }

    private static com.bytedance.xj.hf.w.xj event(long crashTime) throws Exception {
        JSONObject log = new JSONObject();
        // A time of zero or less leaves crash_time out, which is how the last case of the final
        // test stands for a missing crash time.
        if (crashTime > 0) {
            log.put("crash_time", crashTime);
        }
        return new com.bytedance.xj.hf.w.xj(log);
    }

    private static JSONObject assemble(w_2 type) throws Exception {
        // Every assembled event uses crash time 1500, which reappears in each expected unique_key.
        return w.xj(type, RuntimeEnvironment.getApplication()).xj(event(1500)).xj();
    }

    @Test
    public void javaReportCarriesTheAppCountMemoryHeaderAndKey() throws Exception {
        embed("1234", "d1");
        JSONObject report = assemble(w_2.JAVA);
        assertEquals("java", report.getString("crash_type"));
        assertEquals(1, report.getInt("app_count"));
        assertEquals("ss_app_log", report.getString("magic_tag"));
        assertTrue(report.getLong("max_memory") > 0);
        assertTrue(report.has("free_memory") && report.has("total_memory"));
        JSONObject header = report.getJSONObject("header");
        assertEquals("1234", header.getString("aid"));
        assertEquals("d1", header.getString("device_id"));
        assertEquals("com.cocos.game", header.getString("package"));
        assertEquals("1.0.0", header.getString("app_version"));
        assertEquals(35, header.getInt("os_api"));
        assertTrue(header.has("device_model"));
        // The key joins android, aid, device id, crash time and type name with underscores, so
        // 1234, d1 and 1500 give android_1234_d1_1500_JAVA. When there is a header, the key goes
        // there and not onto the report's top level.
        assertEquals("android_1234_d1_1500_JAVA", header.getString("unique_key"));
        assertFalse(report.has("unique_key"));
    }

    @Test
    public void anrReportCarriesTheProcessNameAndKey() throws Exception {
        embed("1234", "d1");
        JSONObject report = assemble(w_2.ANR);
        assertEquals("anr", report.getString("crash_type"));
        assertEquals("com.cocos.game", report.getString("process_name"));
        // ANR events carry the process name but none of the app_count or memory fields that the
        // JAVA event has.
        assertFalse(report.has("app_count") || report.has("max_memory"));
        assertEquals("android_1234_d1_1500_ANR", report.getJSONObject("header").getString("unique_key"));
    }

    @Test
    public void keyGoesIntoTheEventWithoutAHeader() throws Exception {
        embed("7", "d2");
        com.bytedance.xj.hf.w.xj event = event(99);
        // With a null header the key is put on the event itself: aid 7, device d2 and time 99 give
        // android_7_d2_99_JAVA.
        p_2.xj(event, null, w_2.JAVA);
        assertEquals("android_7_d2_99_JAVA", event.xj().getString("unique_key"));
    }

    @Test
    public void noKeyWithoutANumericAidADeviceIdOrACrashTime() throws Exception {
        // Each row must yield no key: a non-numeric aid, an Integer aid instead of a String, an
        // aid string above Integer.MAX_VALUE, an empty device id, a device id of 0, and a crash
        // time of 0, which event() leaves out.
        Object[][] cases = {{"abc", "d1", 1500L}, {1234, "d1", 1500L}, {"3000000000", "d1", 1500L},
                {"1234", "", 1500L}, {"1234", "0", 1500L}, {"1234", "d1", 0L}};
        for (Object[] c : cases) {
            embed(c[0], (String) c[1]);
            com.bytedance.xj.hf.w.xj event = event((Long) c[2]);
            p_2.xj(event, null, w_2.JAVA);
            assertFalse(java.util.Arrays.toString(c), event.xj().has("unique_key"));
        }
    }
}
