/*
 * Builds ANR events. It attaches a header filled from f_2 and w, records the process_name, and
 * then has p_2.xj stamp unique_key into that header.
 */
package com.bytedance.xj.hf.kd.xj;

import android.content.Context;

import com.bytedance.xj.hf.f.p_2;
import com.bytedance.xj.hf.f_2;
import com.bytedance.xj.hf.w_2;

class xj extends w {

    xj(Context ctx, hf crashConfig, u host) {
        super(w_2.ANR, ctx, crashConfig, host);
    }

    @Override
    public com.bytedance.xj.hf.w.xj xj(com.bytedance.xj.hf.w.xj crashEvent) {
        com.bytedance.xj.hf.w.xj newCrashEvent = super.xj(crashEvent);
        com.bytedance.xj.hf.w.hf header = com.bytedance.xj.hf.w.hf.xj(this.context);
        header.xj(f_2.xj().xj());
        header.xj(f_2.w().xj());
        header.hf(w.w());
        newCrashEvent.xj(header);
        // The process name is taken from context.
        newCrashEvent.xj("process_name", com.bytedance.xj.hf.f.xj.u(this.context));
        // This runs last, with the header already built, so the key goes into the header and not
        // into the event's JSON.
        p_2.xj(newCrashEvent, header, this.crashType);
        return newCrashEvent;
    }
}
