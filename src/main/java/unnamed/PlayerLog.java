package unnamed;

import android.util.Log;

/**
 * The video player's log: lines go to the program's log under the "ddplayer" module.
 */
public class PlayerLog {
    private static final String MODULE = "ddplayer";

    public static void log(String tag, String msg) {
        AppLogger.log(MODULE, tag, msg);
    }

    public static void logFormat(String format, Object... args) {
        AppLogger.log(MODULE, String.format(format, args));
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(MODULE, Log.DEBUG);
    }
}
