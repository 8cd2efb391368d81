package unnamed;

import android.os.Handler;

/**
 * The handler of the main thread.
 */
public class MainHandler2 {

    public static Handler getHandler() {
        return MainHandler6.get();
    }
}
