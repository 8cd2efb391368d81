package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities: logs each one's creation and destruction and keeps the
 * one in front.
 */
public final class ActivityWatcher extends LaunchActivityCallbacks {
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.log("launch", "ActivityWatcher", "created " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
        AppLogger.log("launch", "ActivityWatcher", "destroyed " + activity.getClass().getName());
    }

    /** The activity in front, or null. */
    public Activity getResumedActivity() {
        return resumed.get();
    }
}
