package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The configs the server has sent, by name, as their text; the last one sent stands. */
public final class RemoteConfigStore {
    private static final RemoteConfigStore INSTANCE = new RemoteConfigStore();
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static RemoteConfigStore get() {
        return INSTANCE;
    }

    public Entry get(String name) {
        return name == null ? null : entries.get(name);
    }

    public static final class Entry {
        public final String name;
        public final String value;

        Entry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
