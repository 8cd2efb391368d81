package unnamed;

import android.app.Activity;

/** Whether a screen is still shown: alive and its window showing. */
public final class ActivityStateUtils {
    public static boolean isVisible(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity) && activity.getWindow().getDecorView().isShown();
    }

    /** A screen that is gone or destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
