package unnamed;

import com.alibaba.doraemon.Doraemon;

/** A state the live code should never reach: fatal in debug runs, logged otherwise. */
public final class LiveAssert {
    public static void fail(String message) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new IllegalStateException(message);
        }
        LogHelper.logLive("LiveAssert-fail: ", message);
    }
}
