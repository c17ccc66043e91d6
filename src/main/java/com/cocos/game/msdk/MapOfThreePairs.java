/*
 * Builds a raw Map from three key/value pairs by wrapping each pair as an AbstractMap.SimpleEntry
 * and passing the array to MapEntriesHelper.ofEntries; callers use it for MM.sendToScript
 * payloads.
 */
package com.cocos.game.msdk;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapOfThreePairs {
    public static Map build(final Object key1, final Object value1,
                            final Object key2, final Object value2,
                            final Object key3, final Object value3) {
        return MapEntriesHelper.ofEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(key1, value1),
                        new AbstractMap.SimpleEntry<>(key2, value2),
                        new AbstractMap.SimpleEntry<>(key3, value3)
                }
        );
    }
}
