package unnamed;

import android.os.Handler;

/**
 * The handler of the UI (main) thread.
 */
public final class UiThreadHandler {

    private UiThreadHandler() {
    }

    public static Handler getInstance() {
        return MainHandler3.getHandler();
    }
}
