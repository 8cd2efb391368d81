package unnamed;

import android.util.Log;

/**
 * Checks that only flag a broken assumption: a failed check is logged and the caller goes on.
 */
public final class DebugChecks {
    private DebugChecks() {
    }

    public static boolean check(boolean expression, String message) {
        if (!expression) {
            Log.w("DebugChecks", "check failed: " + message, new IllegalStateException(message));
        }
        return expression;
    }
}
