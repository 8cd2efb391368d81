package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs work once, just before a view is next drawn (its size and place are known then).
 */
public final class PreDrawUtils {
    private PreDrawUtils() {
    }

    /** Runs the task once before the view's next draw; the draw goes on. */
    public static void a(final View view, final Runnable task) {
        if (view == null || task == null) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                task.run();
                return true;
            }
        });
        view.invalidate();
    }
}
