package unnamed;

import android.os.Handler;

/**
 * The handler of the main thread.
 */
public class MainHandler2 {

    public static Handler get() {
        return MainHandler6.get();
    }

    public static Handler getHandler() {
        return MainHandler6.get();
    }

    public static Handler getInstance() {
        return MainHandler6.get();
    }
}
