package unnamed;

/**
 * An error of the conference SDK: an int code (-1 when none was given) and a message, which is
 * also its reason. The factories differ only in the form they take the code and message in.
 */
public class ErrorInfo {
    public final int code;
    public final String message;
    public String reason;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
        this.reason = message;
    }

    private static int parseCode(String code) {
        try {
            return code == null ? -1 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String join(String... messages) {
        if (messages == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String m : messages) {
            sb.append(m);
        }
        return sb.toString();
    }

    public static ErrorInfo of(int code, String message) {
        return new ErrorInfo(code, message);
    }

    public static ErrorInfo of(String code, String message) {
        return new ErrorInfo(parseCode(code), message);
    }

    public static ErrorInfo of(String message) {
        return new ErrorInfo(-1, message);
    }

    public static ErrorInfo create(String... messages) {
        return new ErrorInfo(-1, join(messages));
    }

    public static ErrorInfo create(String code, String reason) {
        return of(code, reason);
    }

    public static ErrorInfo create(int code, String reason) {
        return of(code, reason);
    }

    public static ErrorInfo fromMessages(String... messages) {
        return create(messages);
    }

    public static ErrorInfo fromMessage(String message) {
        return of(message);
    }

    public static ErrorInfo createMessage(String message) {
        return of(message);
    }

    public static ErrorInfo withMessage(String message) {
        return of(message);
    }

    public static ErrorInfo stateError(String message) {
        return of(message);
    }

    public static ErrorInfo ofState(String message) {
        return of(message);
    }

    public static ErrorInfo confError(String message) {
        return of(message);
    }

    public static ErrorInfo fromCode(int code, String message) {
        return of(code, message);
    }

    public static ErrorInfo fromIntCode(int code, String message) {
        return of(code, message);
    }

    public static ErrorInfo fromCodeAndMessage(String code, String message) {
        return of(code, message);
    }

    public static String toMessage(Throwable t) {
        return t == null ? null : t.getClass().getSimpleName() + ": " + t.getMessage();
    }

    /** The error's code and message, for a callback's reason. */
    public static String toMessage(ErrorInfo errorInfo) {
        return errorInfo == null ? null : errorInfo.code + ": " + errorInfo.message;
    }

    public static String describe(ErrorInfo errorInfo) {
        return errorInfo == null ? "null" : errorInfo.toString();
    }

    public static String format(ErrorInfo errorInfo) {
        return describe(errorInfo);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
