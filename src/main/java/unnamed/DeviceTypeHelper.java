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

    /** A phone turns only when the person allows it; large screens always turn. */
    public static boolean isLandscapeSupported() {
        return !isLargeScreen();
    }

    public static boolean isLandscapeSupported(Context context) {
        return isLargeScreen(context) || isLandscapeEnabled(context);
    }

    public static boolean isLandscapeEnabled(Context context) {
        return PreferenceUtils.getBoolean(context, "pref_landscape_enabled", false);
    }

    public static void setLandscapeEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean(context, "pref_landscape_enabled", enabled);
    }

    public static void applyOrientation(Activity activity) {
        ensureOrientation(activity);
    }

    /** Phones are held in portrait unless the person allows landscape; large screens follow the sensor. */
    public static void ensureOrientation(Activity activity) {
        int wanted = isLargeScreen(activity) || isLandscapeEnabled(activity) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activity.getRequestedOrientation() != wanted) {
            activity.setRequestedOrientation(wanted);
        }
    }

    /** A tablet: a large screen by the system's configuration. */
    public static boolean isTablet() {
        return isLargeScreen();
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
    }
}
