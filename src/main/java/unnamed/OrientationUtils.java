package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** Turns a meeting screen between portrait and landscape. */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    /**
     * landscape with sensor follows the device even when the system rotation is locked; landscape
     * alone fixes landscape; otherwise a forced screen is fixed to portrait, else left unspecified.
     */
    public static void setOrientation(DingtalkBaseActivity activity, boolean landscape, boolean sensor, boolean force) {
        if (activity == null) {
            return;
        }
        int orientation;
        if (landscape) {
            orientation = sensor ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = force ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        activity.setRequestedOrientation(orientation);
    }

    /** True when the system auto-rotation is off. */
    public static boolean isOrientationLocked(Activity activity) {
        if (activity == null) {
            return false;
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
}
