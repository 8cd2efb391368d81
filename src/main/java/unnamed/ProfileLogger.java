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

    public static void log(String msg, String... details) {
        Logger8.log("UserProfile", msg, StringUtils2.join((Object[]) details));
    }

    public static void warn(String msg) {
        log("warn", msg);
    }
}
