package unnamed;

/**
 * The realm features' gray switches. No file names the keys they are read by, so each stands at the
 * rolled-out state: on.
 */
public final class GrayConfig {
    private GrayConfig() {
    }

    /** Whether the realm's app badges are asked for and shown. */
    public static boolean isAppBadgeEnabled() {
        return true;
    }

    /** Whether the realm's operation splashes are asked for. */
    public static boolean isOperationSplashEnabled() {
        return true;
    }
}
