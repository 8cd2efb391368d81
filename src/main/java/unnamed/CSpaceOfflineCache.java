package unnamed;

import android.content.Context;

/**
 * The space module's offline cache: the folders' dentries as the server last gave them, kept so a
 * folder can be shown again without asking; one for the program.
 */
public final class CSpaceOfflineCache {

    private static volatile CSpaceOfflineCache instance;

    public final CSpaceOfflineDataStore dataStore = new CSpaceOfflineDataStore();

    /** The account whose folders the cache holds: the person signed in when it was last asked for. */
    public volatile String account;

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
        instance.account = String.valueOf(AppContextHolder3.getInstance().account.getCurrentUid());
        return instance;
    }
}
