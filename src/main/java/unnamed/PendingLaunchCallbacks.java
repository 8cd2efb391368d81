package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

/** Runs a pending launch queue's tasks once a screen other than the meeting's comes to the front. */
public final class PendingLaunchCallbacks extends LaunchActivityCallbacks {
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
}
