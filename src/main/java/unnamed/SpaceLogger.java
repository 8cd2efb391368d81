package unnamed;

/**
 * The cloud space's log: each line goes to the program's log under the "CSpace" module.
 */
public final class SpaceLogger {
    private SpaceLogger() {
    }

    /** Logs an error; the message is formatted with the arguments when there are any. */
    public static void error(String format, Object... args) {
        AppLogger.error("CSpace", "SpaceLogger", args == null || args.length == 0 ? format : String.format(format, args));
    }
}
