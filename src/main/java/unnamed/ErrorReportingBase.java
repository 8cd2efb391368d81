package unnamed;

/**
 * Base of helpers whose failures are reported to the log rather than thrown.
 */
public abstract class ErrorReportingBase {

    protected static void reportError(Throwable e) {
        AppLogger.log("general", "ErrorReporting", String.valueOf(e));
    }
}
