package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Soft assertions: a failed one is logged and the caller goes on with its own fallback. */
public final class AssertUtils {
    private AssertUtils() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            DDLog.e("AssertUtils", message);
        }
    }
    public static void checkCondition(boolean condition, String message) {
        if (!condition) {
            Logger3.log("assert failed: ", message);
        }
    }
}
