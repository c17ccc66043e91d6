/*
 * Builds Java-crash events. After the base w processing, it adds app_count and magic_tag and
 * attaches a fresh header filled from f_2 and w. It then has p_2.xj put the unique_key into that
 * header.
 */
package com.bytedance.xj.hf.kd.xj;

import android.content.Context;

import com.bytedance.xj.hf.f.p_2;
import com.bytedance.xj.hf.f_2;
import com.bytedance.xj.hf.w_2;

class c_2 extends w {

    c_2(Context ctx, hf crashConfig, u host) {
        super(w_2.JAVA, ctx, crashConfig, host);
    }

    @Override
    public com.bytedance.xj.hf.w.xj xj(com.bytedance.xj.hf.w.xj crashEvent) {
        com.bytedance.xj.hf.w.xj newCrashEvent = super.xj(crashEvent);
        newCrashEvent.xj("app_count", 1);
        newCrashEvent.xj("magic_tag", "ss_app_log");
        this.w(newCrashEvent);
        com.bytedance.xj.hf.w.hf header = com.bytedance.xj.hf.w.hf.xj(this.context);
        header.xj(f_2.xj().xj());
        header.xj(f_2.w().xj());
        header.hf(w.w());
        newCrashEvent.xj(header);
        // This runs after the header is filled and attached, because p_2.xj writes unique_key into
        // a non-null header, not into the event.
        p_2.xj(newCrashEvent, header, this.crashType);
        return newCrashEvent;
    }
}
