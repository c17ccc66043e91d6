/*
 * Same as the three-pair builder but for two pairs: each pair becomes a SimpleEntry, and
 * MapEntriesHelper.ofEntries turns the array into the returned raw Map.
 */
package com.cocos.game.msdk;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapOfTwoPairs {
    public static Map build(final Object key1, final Object value1,
                            final Object key2, final Object value2) {
        return MapEntriesHelper.ofEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(key1, value1),
                        new AbstractMap.SimpleEntry<>(key2, value2)
                }
        );
    }
}
