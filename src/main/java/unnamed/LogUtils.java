package unnamed;

/**
 * Logs a formatted line under a tag.
 */
public class LogUtils {

    public static void log(String msg) {
        AppLogger.log("general", "LogUtils", msg);
    }

    public static void log(String tag, String format, Object... args) {
        AppLogger.log("general", tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
