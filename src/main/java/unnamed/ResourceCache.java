package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts the schedule's grids draw (weekday names and the like), read once; cleared when they
 * change, as when the week starts on another day.
 */
public final class ResourceCache {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private ResourceCache() {
    }

    public static synchronized String get(String key) {
        return TEXTS.get(key);
    }

    public static synchronized void put(String key, String text) {
        TEXTS.put(key, text);
    }

    public static synchronized void clear() {
        TEXTS.clear();
    }
}
