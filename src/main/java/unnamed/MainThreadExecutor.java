package unnamed;

import android.os.Handler;

/**
 * Runs work on the main thread.
 */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    public static Handler getInstance() {
        return MainHandler6.get();
    }
}
