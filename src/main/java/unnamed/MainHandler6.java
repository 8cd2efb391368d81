package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler on the main looper.
 */
public class MainHandler6 {
    private static volatile Handler handler;

    public static Handler get() {
        if (handler == null) {
            synchronized (MainHandler6.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static Handler getHandler() {
        return get();
    }

    public static Handler getInstance() {
        return get();
    }
}
