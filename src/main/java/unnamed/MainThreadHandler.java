package unnamed;

import android.os.Handler;

/** The handler of the main thread. */
public final class MainThreadHandler {

    private MainThreadHandler() {
    }

    public static Handler getInstance() {
        return MainHandler6.get();
    }

    /** The main thread's handler that queued work is cleared through (what 1); none until one is set. */
    public static Handler handler;
}
