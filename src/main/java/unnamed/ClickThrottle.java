package unnamed;

import android.view.View;

/**
 * Keeps a view from taking a second click too soon after one.
 */
public final class ClickThrottle {
    private ClickThrottle() {
    }

    /** The view takes no click for the given milliseconds. */
    public static void throttle(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
