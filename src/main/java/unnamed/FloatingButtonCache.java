package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chats' floating buttons kept for the process, by key, for when the server can't be asked.
 */
public final class FloatingButtonCache {
    private static final FloatingButtonCache INSTANCE = new FloatingButtonCache();

    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static FloatingButtonCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
