package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The scheme each host was last reached with; the caller's default for a host not seen. */
public final class SchemeResolver {
    private static final SchemeResolver INSTANCE = new SchemeResolver();
    private final Map<String, String> schemes = new ConcurrentHashMap<>();

    public static SchemeResolver getInstance() {
        return INSTANCE;
    }

    public String getSchemeByHost(String host, String defaultScheme) {
        String scheme = host == null ? null : schemes.get(host);
        return scheme != null ? scheme : defaultScheme;
    }
}
