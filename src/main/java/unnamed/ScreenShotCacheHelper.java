package unnamed;

/**
 * The cache of the screenshots made in a multi-select: its store keeps each capture encrypted.
 */
public final class ScreenShotCacheHelper {
    private static final ScreenShotCacheHelper INSTANCE = new ScreenShotCacheHelper();

    public final SnapshotStore store = SnapshotStore.getInstance();

    private ScreenShotCacheHelper() {
    }

    public static ScreenShotCacheHelper getInstance() {
        return INSTANCE;
    }
}
