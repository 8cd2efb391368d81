package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Phone or large screen (tablet, foldable): large screens may turn, phones stay upright.
 */
public class DeviceTypeHelper {

    public static boolean isLargeScreen() {
        return isLarge(Resources.getSystem().getConfiguration());
    }

    public static boolean isLargeScreen(Context context) {
        return isLarge(context.getResources().getConfiguration());
    }

    private static boolean isLarge(Configuration configuration) {
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** Phones are held in portrait; large screens follow the sensor. */
    public static void ensureOrientation(Activity activity) {
        int wanted = isLargeScreen(activity) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activity.getRequestedOrientation() != wanted) {
            activity.setRequestedOrientation(wanted);
        }
    }
}
