package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The template version each mini app's widgets ask for: 0 until a remote refresh, and each remote
 * refresh asks for a version newer than the last.
 */
public final class TemplateVersionUtils {

    private static final Map<String, Long> VERSIONS = new ConcurrentHashMap<>();

    private TemplateVersionUtils() {
    }

    public static synchronized long computeVersion(String miniAppId, boolean refreshRemote) {
        String key = String.valueOf(miniAppId);
        Long version = VERSIONS.get(key);
        long current = version == null ? 0L : version;
        if (refreshRemote) {
            current++;
            VERSIONS.put(key, current);
        }
        return current;
    }
}
