package unnamed;

import android.content.Context;

/**
 * The space module's offline cache: the folders' dentries as the server last gave them, kept so a
 * folder can be shown again without asking; one for the program.
 */
public final class CSpaceOfflineCache {

    private static volatile CSpaceOfflineCache instance;

    public final CSpaceOfflineDataStore dataStore = new CSpaceOfflineDataStore();

    private CSpaceOfflineCache() {
    }

    public static CSpaceOfflineCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CSpaceOfflineCache.class) {
                if (instance == null) {
                    instance = new CSpaceOfflineCache();
                }
            }
        }
        return instance;
    }
}
