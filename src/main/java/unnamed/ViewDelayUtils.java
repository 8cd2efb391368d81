package unnamed;

import android.view.View;

/**
 * Keeps a view from being tapped again for a while: the click throttle under the name the dock calls.
 */
public final class ViewDelayUtils {
    private ViewDelayUtils() {
    }

    /** Disables the view, and enables it again once the time (ms) has passed. */
    public static void delay(View view, long millis) {
        ClickThrottle.throttle(view, millis);
    }
}
