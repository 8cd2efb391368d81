package unnamed;

/**
 * The minutes' log: each line goes to the program's log under the "flashminutes" module.
 */
public class FlashMinutesLogger {
    private static final String MODULE = "flashminutes";

    public static void log(String tag, String msg) {
        AppLogger.log(MODULE, tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLogger.logInfo(MODULE, tag, msg);
    }
}
