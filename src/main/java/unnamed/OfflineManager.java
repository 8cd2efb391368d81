package unnamed;

/**
 * Offline packages of the web mini-apps, kept per user: init tells it whose packages to use.
 */
public final class OfflineManager {
    private static volatile String sUserId;

    private OfflineManager() {
    }

    public static void init(String userId) {
        sUserId = userId;
    }
}
