package unnamed;

/** Reports a failure of the mail module by its code, to the mail log. */
public class ErrorReporter {

    public static void reportError(int code, String detail, String message) {
        CMailLogger.log("ErrorReporter", StringUtils2.join(new String[]{String.valueOf(code), " ", message,
                detail == null ? "" : ": " + detail}));
    }
}
