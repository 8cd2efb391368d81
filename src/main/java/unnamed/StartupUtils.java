package unnamed;

/**
 * What the start has made ready for the home screen.
 */
public final class StartupUtils {
    private StartupUtils() {
    }

    /** Whether the signed-in person's data (their profile) is there. */
    public static boolean isDataReady() {
        return AccountManager2.getInstance().getCurrentUser() != null;
    }
}
