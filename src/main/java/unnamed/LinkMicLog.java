package unnamed;

/** Lines of the live's player and link-mic path, in the live log. */
public final class LinkMicLog {
    private LinkMicLog() {
    }

    public static void log(String message) {
        LogHelper.logLive(message);
    }
    public static void info(String message) {
        LogHelper.logLive(message);
    }

    public static void warn(String message) {
        LogHelper.logLive(message);
    }

    public static void trace(String message) {
        LogHelper.logLive(message);
    }

    public static void traceFailure(String message) {
        LogHelper.logLive(message);
    }

    public static void logMessage(String message) {
        LogHelper.logLive(message);
    }
}
