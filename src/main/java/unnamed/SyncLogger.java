package unnamed;

/**
 * Log of data sync, kept with the app's log under the given module.
 */
public final class SyncLogger {
    private SyncLogger() {
    }

    public static void log(String tag, String msg, String module) {
        AppLogger.log(module, tag, msg);
    }

    /** A debug line of the parts, joined. */
    public static void debug(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        AppLogger.log("sync", tag, sb.toString());
    }

    public static void logError(String tag, String msg, String module) {
        AppLogger.log(module, tag, msg);
    }
}
