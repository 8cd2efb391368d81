package unnamed;

import android.util.Log;

/**
 * Log line of a failed RPC: what was called, the error code and message, and the cause's stack.
 */
public final class RpcErrorFormatter {

    private RpcErrorFormatter() {
    }

    public static String format(String detail, String code, String message, Throwable error) {
        return StringUtils2.concat(detail, " failed, code=", code, ", message=", message,
                error == null ? "" : ", cause=" + Log.getStackTraceString(error));
    }
}
