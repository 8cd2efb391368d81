// Stand-in for the maker's privacy SDK's store of the privacy double list config, which can't be
// had: the config entries the program and the updates apply are kept in memory.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrivacyDoubleListStore {
    private static final PrivacyDoubleListStore INSTANCE = new PrivacyDoubleListStore();
    static final Map<String, String> CONFIG = new ConcurrentHashMap<String, String>();

    public static PrivacyDoubleListStore getInstance() {
        return INSTANCE;
    }

    public static void applyConfig(Map<String, String> config) {
        if (config != null) {
            CONFIG.putAll(config);
        }
    }

    /** Orange's listener for the store: an updated namespace's config is applied. */
    public static class Listener {
        public Listener(PrivacyDoubleListStore store) {
        }

        public void onConfigUpdate(String namespace) {
            applyConfig(com.alibaba.mobsec.privacydoublelist.b.c.a(namespace));
        }
    }
}
