package unnamed;

import android.util.Log;

/**
 * The log of the bundles and their native extension api, under the "bundle" module.
 */
public final class BundleLogger {
    private static final String MODULE = "bundle";

    private BundleLogger() {
    }

    public static void logException(Throwable e, String... parts) {
        AppLogger.logError(MODULE, StringUtils2.concat((Object[]) parts) + " " + Log.getStackTraceString(e));
    }

    public static void log(String... parts) {
        AppLogger.log(MODULE, "bundle", StringUtils2.concat((Object[]) parts));
    }

    public static void logError(String... parts) {
        AppLogger.logError(MODULE, StringUtils2.concat((Object[]) parts));
    }
}
