package unnamed;

/**
 * Log of the profile page and its preloading.
 */
public final class ProfileLogger {
    private ProfileLogger() {
    }

    public static void log(String msg) {
        Logger8.log("UserProfile", msg);
    }
}
