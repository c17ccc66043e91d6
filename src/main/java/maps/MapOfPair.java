package maps;

import com.cocos.game.msdk.MapEntriesHelper;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapOfPair {
    /**
     * One-pair form of MapOfTwoPairs, used for code-only replies to script.
     */
    public static Map build(final Object key, final Object value) {
        return MapEntriesHelper.ofEntries(
                new Map.Entry[]{
                        new AbstractMap.SimpleEntry<>(key, value)
                }
        );
    }
}
