package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

/** Runs a pending launch queue's tasks once a screen other than the meeting's comes to the front. */
public final class PendingLaunchCallbacks implements Application.ActivityLifecycleCallbacks {
    private final PendingLaunchQueue queue;

    public PendingLaunchCallbacks(PendingLaunchQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof TeleVideoConfActivity) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>(queue.pendingTasks);
        queue.pendingTasks.clear();
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (monitor != null) {
            monitor.unregisterActivityLifecycleCallbacks(this);
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
