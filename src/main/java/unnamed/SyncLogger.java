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

    public static void info(String tag, String msg, String module) {
        AppLogger.log(module, tag, msg);
    }

    /** An info line of the parts, joined. */
    public static void info(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void error(String tag, String msg, String module) {
        AppLogger.warn(module, tag, msg);
    }

    /** Starts a traced step; its lines go to the module's log until it is ended. */
    public static LogTrace startTrace(String tag, String module) {
        return new LogTrace(tag, module);
    }

    public static LogTrace trace(String tag, String module) {
        return startTrace(tag, module);
    }

    public static LogTrace start(String tag, String module) {
        return startTrace(tag, module);
    }

    public static LogTrace startLightTrace(String tag, String module) {
        return startTrace(tag, module);
    }

    /** Ends a traced step (null when it was never started). */
    public static void endTrace(LogTrace trace) {
    }

    public static void end(LogTrace trace) {
        endTrace(trace);
    }

    public static void close(LogTrace trace) {
        endTrace(trace);
    }
}
