package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/** Drops a pending launch that waited too long; with none left the queue stops watching the screens. */
public final class RemovePendingTaskRunnable implements Runnable {
    private final PendingLaunchQueue queue;
    private final Runnable task;

    public RemovePendingTaskRunnable(PendingLaunchQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        queue.pendingTasks.remove(task);
        if (queue.pendingTasks.isEmpty() && queue.lifecycleCallbacks != null) {
            LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (monitor != null) {
                monitor.unregisterActivityLifecycleCallbacks(queue.lifecycleCallbacks);
            }
        }
    }
}
