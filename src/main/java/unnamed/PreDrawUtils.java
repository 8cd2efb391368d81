package unnamed;

import android.view.View;

/**
 * Runs work once, just before a view is next drawn (its size and place are known then).
 */
public final class PreDrawUtils {
    private PreDrawUtils() {
    }

    /** Runs the task once before the view's next draw; the draw goes on. */
    public static void runBeforeNextDraw(final View view, final Runnable task) {
        if (view == null || task == null) {
            return;
        }
        OneShotPreDrawListener.add(view, task);
        view.invalidate();
    }
}
