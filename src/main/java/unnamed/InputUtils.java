package unnamed;

import android.app.Activity;

/** Checks of the mail editor's input. */
public final class InputUtils {

    private InputUtils() {
    }

    /** A screen that is gone, finishing or destroyed takes no input. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
