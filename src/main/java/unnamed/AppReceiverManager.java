package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the application's started activities once the launch has begun, so the program knows
 * whether it is in the foreground.
 */
public final class AppReceiverManager extends LaunchStatusAdapter {
    private static final AppReceiverManager INSTANCE = new AppReceiverManager();
    private int startedActivities;
    private boolean registered;

    public static AppReceiverManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void onLaunchBegin() {
        Application application = LaunchRegistry.getApplication();
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new LaunchActivityCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (AppReceiverManager.this) {
                    startedActivities++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (AppReceiverManager.this) {
                    startedActivities = Math.max(0, startedActivities - 1);
                }
            }
        });
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }
}
