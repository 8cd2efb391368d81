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

    public static void log(String msg, String detail) {
        Logger8.log("UserProfile", msg, detail);
    }
}
