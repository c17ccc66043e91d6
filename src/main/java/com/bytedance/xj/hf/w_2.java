package com.bytedance.xj.hf;

/**
 * The crash types. xj() gives the name that a report carries as crash_type.
 */
public enum w_2 {
    JAVA("java"),
    ANR("anr");

    private final String xj_1;

    w_2(String name) {
        this.xj_1 = name;
    }

    public String xj() {
        return this.xj_1;
    }
}
