package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration by namespace and key; a key that was never delivered answers the default.
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Map<String, Map<String, String>> mConfigs = new HashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> group = mConfigs.get(namespace);
        String value = group == null ? null : group.get(key);
        return value == null ? defaultValue : value;
    }
}
