package unnamed;

/** Log text of a failed call. */
public final class Error {

    private Error() {
    }

    public static String getErrorFormatText(String detail, String code, String message, Throwable error) {
        return RpcErrorFormatter.format(detail, code, message, error);
    }
}
