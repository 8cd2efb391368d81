package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of the Olympic monitor (its sample rates), as last applied.
 */
public final class OlympicConfig {
    private static final Map<String, Object> OPTIONS = new HashMap<>();

    private OlympicConfig() {
    }

    public static synchronized void applyOptions(Map<String, Object> options) {
        OPTIONS.putAll(options);
    }
}
