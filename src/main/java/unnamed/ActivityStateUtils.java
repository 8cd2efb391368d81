package unnamed;

import android.app.Activity;

/** Whether a screen is still shown: alive and its window showing. */
public final class ActivityStateUtils {
    public static boolean isVisible(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity) && activity.getWindow().getDecorView().isShown();
    }
}
