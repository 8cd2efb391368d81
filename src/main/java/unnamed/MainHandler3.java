package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread.
 */
public class MainHandler3 {
    private static volatile Handler handler;

    public static Handler get() {
        return getHandler();
    }

    public static Handler getInstance() {
        return getHandler();
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler3.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
