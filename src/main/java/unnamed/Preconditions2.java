package unnamed;

import android.os.Looper;

/** Checks of the conference SDK; a failed check throws. */
public final class Preconditions2 {
    public static void check(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkState(boolean expression, String message) {
        check(expression, message);
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The caller must be on the main thread. */
    public static void check() {
        checkMainThread("this call");
    }

    public static void checkMainThread(String where) {
        check(Looper.myLooper() == Looper.getMainLooper(), where + " must be called on the main thread");
    }

    public static void checkThread(String where) {
        checkMainThread(where);
    }

    public static void checkTag(String tag) {
        checkArgument(tag != null && tag.length() > 0, "empty tag");
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
