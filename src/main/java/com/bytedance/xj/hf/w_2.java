package com.bytedance.xj.hf;

/**
 * The crash types. xj() gives the name that a report carries as crash_type.
 */
public enum w_2 {
    JAVA("java"),
    ANR("anr");

    private final String reportName;

    w_2(String name) {
        this.reportName = name;
    }

    public String xj() {
        return this.reportName;
    }
}
