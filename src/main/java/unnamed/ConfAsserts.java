package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.utils.DDLog;

/** Soft checks of a conference session: a failed one is logged and the session goes on. */
public final class ConfAsserts {
    private static final String TAG = "ConfAsserts";

    private ConfAsserts() {
    }

    public static void fail(String message) {
        AssertUtils.check(false, message);
    }

    /** Logs a throwable the session caught and carried on past. */
    public static void report(Throwable t) {
        DDLog.logException(TAG, t);
    }

    /** Checks the conference engine has been given its context. */
    public static void ensureInit() {
        AssertUtils.check(ConfEngine.Holder.getInstance().getContext() != null, "conf engine not initialised");
    }
}
