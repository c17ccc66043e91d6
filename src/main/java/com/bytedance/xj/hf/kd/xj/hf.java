package com.bytedance.xj.hf.kd.xj;

import java.util.Map;

/**
 * The crash config: the common params that the embedding SDK hands in, such as aid.
 */
public class hf {

    private final Map<String, Object> commonParams;

    public hf(Map<String, Object> commonParams) {
        this.commonParams = commonParams;
    }

    public Map<String, Object> xj() {
        return this.commonParams;
    }
}
