package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The fast-config (v2) urls the config engine was given, each with its version.
 */
public final class FcV2Store {
    private static final Map<String, String> URLS = new HashMap<>();

    static synchronized void put(String url, long version) {
        URLS.put(url, String.valueOf(version));
    }

    public static synchronized Map<String, String> toMap() {
        return new HashMap<>(URLS);
    }
}
