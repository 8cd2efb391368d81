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
}
