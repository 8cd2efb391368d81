package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values of the live kept in memory for this process, by key. */
public final class LiveMemoryCache {
    private static final LiveMemoryCache INSTANCE = new LiveMemoryCache();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static LiveMemoryCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
