package unnamed;

import android.os.Handler;

/**
 * The handler of the main thread.
 */
public class MainHandler4 {

    public static Handler getHandler() {
        return MainHandler6.get();
    }

    public static Handler getInstance() {
        return MainHandler6.get();
    }
}
