package com.bytedance.xj.hf;

import android.content.Context;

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

/**
 * Does the embedding SDK's part: hands in the aid and device id, then assembles one crash event as
 * JAVA and as ANR. Run: mvn -B test -Dtest=CrashReportExample -Daid=1234 -Ddid=d1
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportExample {

    @Test
    public void run() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("aid", System.getProperty("aid"));
        f_2.xj(new hf(params), new u(System.getProperty("did")));
        Context ctx = RuntimeEnvironment.getApplication();
        long crashTime = System.currentTimeMillis();
        for (w_2 type : w_2.values()) {
            JSONObject log = new JSONObject().put("crash_time", crashTime).put("data", "example crash");
            com.bytedance.xj.hf.w.xj event = w.xj(type, ctx).xj(new com.bytedance.xj.hf.w.xj(log));
            System.out.println(type + ": " + event.xj().toString(2));
        }
    }
}
