package unnamed;

import android.view.View;

/**
 * Keeps a view from being tapped again for a while.
 */
public final class ViewDelayUtils {
    private ViewDelayUtils() {
    }

    /** Disables the view, and enables it again once the time (ms) has passed. */
    public static void delay(final View view, long millis) {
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
