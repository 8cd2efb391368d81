package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config service's cache of values read; null is a miss.
 */
public final class ConfigCache {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private static Object get(String module, String key, Long orgId, Object defaultValue) {
        return VALUES.get(orgId == null ? CacheKeyBuilder.build(module, key, defaultValue)
                : CacheKeyBuilder.build(module, key, defaultValue, orgId));
    }

    public static Boolean getBoolean(String module, String key, Long orgId, boolean defaultValue) {
        Object value = get(module, key, orgId, defaultValue);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static String getString(String module, String key, Long orgId, String defaultValue) {
        Object value = get(module, key, orgId, defaultValue);
        return value instanceof String ? (String) value : null;
    }

    public static void putBoolean(String cacheKey, boolean value) {
        VALUES.put(cacheKey, value);
    }

    public static void putString(String cacheKey, String value) {
        if (value != null) {
            VALUES.put(cacheKey, value);
        }
    }

    public static void clear() {
        VALUES.clear();
    }
}
