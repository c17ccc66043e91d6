// Stand-in for the channel SDK's remote config: a key is read from the system property
// zeus.config.<key>.
package com.zeus.config.api;

public class ZeusConfig {
    private static final ZeusConfig INSTANCE = new ZeusConfig();

    public static ZeusConfig getInstance() {
        return INSTANCE;
    }

    /** The value, or an empty string for a missing key. */
    public String getString(String key) {
        return System.getProperty("zeus.config." + key, "");
    }

    /** True only for a value of true; a missing key gives false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(System.getProperty("zeus.config." + key));
    }
}
