package unnamed;

import android.os.Handler;

/**
 * The handler of the main thread.
 */
public class MainHandler {

    /** Set by {@link CalendarContext#prepareHandler()} before the calendar views post to it. */
    public static Handler handler;

    public static Handler getInstance() {
        return MainHandler6.get();
    }

    public static Handler getHandler() {
        return MainHandler6.get();
    }

    public static Handler get() {
        return MainHandler6.get();
    }
}
