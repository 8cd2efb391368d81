/*
 * Keeps the process-wide list of launch status listeners and fans events out to them. The lazily
 * created singleton registers activity callbacks when the launch-mode V2 switch is open. Those
 * callbacks send onAfterFirstActivity once, on the first created activity. notifyIdle sends
 * onLaunchTasksDone, and LaunchStatusNotifier reads the same list to send onIdle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchStatusManager {
    /**
     * A copy-on-write list, so listeners may add or remove themselves while an event is being
     * dispatched.
     */
    public final List<LaunchStatusListener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean idleNotified = new AtomicBoolean(false);

    private static volatile LaunchStatusManager instance;

    /**
     * When the switch is open, the Application must already be set in LaunchRegistry, because it
     * is read here without a check.
     */
    private LaunchStatusManager() {
        if (StartupFeatures.isStartupLaunchModeV2Enabled()) {
            LaunchRegistry.getApplication().registerActivityLifecycleCallbacks(new LaunchActivityCallbacks() {
                boolean launched;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    // The flag makes the dispatch happen only on the first activity creation seen
                    // by this manager. Later activities still reach the superclass.
                    if (launched) {
                        return;
                    }

                    launched = true;
                    // Plain LaunchStatusListener implementations are skipped, because the hook
                    // exists only on LaunchStatusAdapter.
                    for (LaunchStatusListener launchStatusListener : listeners) {
                        if (launchStatusListener instanceof LaunchStatusAdapter) {
                            ((LaunchStatusAdapter) launchStatusListener).onAfterFirstActivity();
                        }
                    }
                }
            });
        }
    }

    public static LaunchStatusManager getInstance() {
        // Double-checked locking on the volatile field builds one instance, even when several
        // threads race on first access.
        if (instance == null) {
            synchronized (LaunchStatusManager.class) {
                if (instance == null) {
                    instance = new LaunchStatusManager();
                }
            }
        }

        return instance;
    }

    public final void addListener(LaunchStatusListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(LaunchStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Despite its name, this sends onLaunchTasksDone, and only to LaunchStatusAdapter subclasses.
     * Listener onIdle calls come from LaunchStatusNotifier.
     */
    public final void notifyIdle() {
        for (LaunchStatusListener listener : listeners) {
            if (listener instanceof LaunchStatusAdapter) {
                ((LaunchStatusAdapter) listener).onLaunchTasksDone();
            }
        }
    }
}
