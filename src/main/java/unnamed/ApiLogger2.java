package unnamed;

/** The log of the user module's APIs. */
public final class ApiLogger2 {
    private ApiLogger2() {
    }

    public static void info(String tag, String msg) {
        AppLogger.log("user_api", tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLogger.error("user_api", tag, msg);
    }
}
