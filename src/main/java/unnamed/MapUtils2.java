/*
 * Converts maps between Long and String keys and finds a map's first non-null key. Both converters
 * build a new HashMap and skip null or empty keys. A null input gives an empty map. On any
 * exception they log it and return null rather than a partial map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils2 {
    /**
     * long型key转string型key
     *
     * @param longKeyMap long型key
     * @return string型key
     */
    public static <T> Map<String, Object> convertKeysToStrings(Map<Long, T> longKeyMap) {
        try {
            Map<String, Object> stringKeyMap = new HashMap<>();
            if (longKeyMap != null) {
                for (Map.Entry<Long, T> entry : longKeyMap.entrySet()) {
                    Long longKey = entry.getKey();
                    if (longKey != null) {
                        // For example, key 42L becomes "42". Values are reused, not copied.
                        String stringKey = String.valueOf(longKey);
                        stringKeyMap.put(stringKey, entry.getValue());
                    }
                }
            }
            return stringKeyMap;
        } catch (Exception e) {
            Logger4.log("MapUtils", StringUtils2.concat(new String[]{"convertKeyToString exp: ", e.getMessage()}));
        }
        return null;
    }


    /**
     * string型key转long型key
     *
     * @param stringKeyMap string型key
     * @return long型key
     */
    public static <T> Map<Long, T> convertKeysToLongs(Map<String, Object> stringKeyMap) {
        try {
            Map<Long, T> longKeyMap = new HashMap<>();
            if (stringKeyMap != null) {
                for (Map.Entry<String, Object> entry : stringKeyMap.entrySet()) {
                    String stringKey = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(stringKey)) {
                        // Long.valueOf throws NumberFormatException for a key like "abc". That
                        // aborts the whole conversion, and the method returns null.
                        Long longKey = Long.valueOf(stringKey);
                        // The cast is unchecked, so a value of the wrong type only fails later,
                        // where the caller uses it as T.
                        longKeyMap.put(longKey, (T) value);
                    }
                }
            }
            return longKeyMap;
        } catch (Exception e) {
            Logger4.log("MapUtils", StringUtils2.concat(new String[]{"convertKeyToLong exp: ", e.getMessage()}));
        }
        return null;
    }

    public static <T, K> T getFirstNonNullKey(Map<T, K> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Which key counts as first depends on the map's iteration order, which a HashMap does not
        // define.
        for (Map.Entry<T, K> entry : map.entrySet()) {
            T key = entry.getKey();
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
