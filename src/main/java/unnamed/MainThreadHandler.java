package unnamed;

import android.os.Handler;

/** The handler of the main thread. */
public final class MainThreadHandler {

    private MainThreadHandler() {
    }

    public static Handler getInstance() {
        return MainHandler6.get();
    }
}
