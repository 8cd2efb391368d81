package unnamed;

/**
 * The key of a config value in the service's cache: module, key and default, and the org when asked for one.
 */
public final class CacheKeyBuilder {

    public static String build(String module, String key, Object defaultValue) {
        return module + "||" + key + "||" + defaultValue;
    }

    public static String build(String module, String key, Object defaultValue, long orgId) {
        return build(module, key, defaultValue) + "||" + orgId;
    }
}
