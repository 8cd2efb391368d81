package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * The program's screens as they are stacked, and how a screen is turned.
 */
public class ActivityStack {
    public static Activity topActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static Activity getTopActivity() {
        return topActivity();
    }

    /** The screen a context belongs to; null for one of none. */
    public static Activity fromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen at least 600dp wide (a tablet, an unfolded phone). */
    public static boolean isWideScreen(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isInMultiWindow(Activity activity) {
        return activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isAppForeground(Context context) {
        return !ActivityUtils.isAppInBackground();
    }

    /** Whether a screen of the program other than this one is open. */
    public static boolean hasOtherActivity(Context context) {
        Activity top = topActivity();
        return top != null && top != fromContext(context);
    }

    /** Brings the screen back to the front. */
    public static void reopen(Activity activity, boolean clearTop, boolean singleTop, boolean newTask) {
        Intent intent = new Intent(activity, activity.getClass());
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Turns the screen: to landscape, or back to portrait; locked keeps it there, else the sensor
     * turns it.
     */
    public static void setOrientationLock(Activity activity, boolean landscape, boolean locked, boolean sensor) {
        if (activity == null) {
            return;
        }
        if (sensor && !locked) {
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
