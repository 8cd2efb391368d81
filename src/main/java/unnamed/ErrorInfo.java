package unnamed;

/** Text of an exception for an error callback. */
public final class ErrorInfo {

    private ErrorInfo() {
    }

    public static String toMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }
}
