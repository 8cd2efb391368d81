package unnamed;

/**
 * The search module's log: a message, formatted with its arguments when it has any.
 */
public class Logger5 {

    public static void info(String tag, String msg, Object... args) {
        AppLogger.log("search", tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void error(String tag, Throwable e, String msg) {
        AppLogger.logError(tag, StringUtils2.concat(msg, ": ", e));
    }

    public static void logException(String tag, Throwable e, String msg, Object... args) {
        error(tag, e, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void log(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }
}
