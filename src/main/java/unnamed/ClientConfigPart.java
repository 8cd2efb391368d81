package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The subscribe preferences of a client, by scene key. */
public final class ClientConfigPart {
    private final Map<String, ResolutionPreference> preferences = new ConcurrentHashMap<>();

    public ResolutionPreference getPreference(String key) {
        return key == null ? null : preferences.get(key);
    }
}
