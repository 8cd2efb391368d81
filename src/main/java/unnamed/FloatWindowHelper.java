package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Moves the recording screen behind the float window and back: while the window shows, the screen
 * sits in the background; a tap on the window brings it to the front again.
 */
public final class FloatWindowHelper {
    private static final Set<Activity> MINIMIZED = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /** The float window now stands for the screen: the screen's task goes to the background. */
    public static void setupActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        MINIMIZED.add(activity);
        activity.moveTaskToBack(true);
    }

    public static void restoreActivity(Activity activity) {
        if (activity != null) {
            MINIMIZED.remove(activity);
        }
    }

    /** Takes the recording's float window off the screen and lets the screen behind it go. */
    public static void dismissFloatWindow(Activity activity) {
        com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.IFlashMinutesFloatWindowService service =
                ServiceLocator2.Companion.getFloatWindowService();
        if (service != null) {
            service.removeFloatWindow();
        }
        restoreActivity(activity);
    }

    public static void destroy(Activity activity) {
        restoreActivity(activity);
    }

    /** The screen kept behind the window is still alive, so it can simply be shown again. */
    public static boolean canEnterRecord(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    public static void bringToFront(Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        restoreActivity(activity);
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
