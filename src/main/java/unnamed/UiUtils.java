package unnamed;

import android.app.Activity;

/**
 * Screen helpers.
 */
public final class UiUtils {

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }
}
