package com.cocos.game.msdk;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapEntriesHelper {
    /**
     * A map of the entries in argument order. Values may be null; a repeated key keeps the later
     * value.
     */
    public static Map ofEntries(final Map.Entry[] entries) {
        Map map = new LinkedHashMap<>();
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
