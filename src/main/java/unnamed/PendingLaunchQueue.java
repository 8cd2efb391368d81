package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Launches that wait for the meeting screen to be left (the meeting's result page opened when the
 * meeting ends there): each runs once another screen comes to the front, or is dropped after its time.
 */
public final class PendingLaunchQueue {
    public static final class Holder {
        private static final PendingLaunchQueue INSTANCE = new PendingLaunchQueue();

        public static PendingLaunchQueue get() {
            return INSTANCE;
        }
    }

    public final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    /** The one activity watcher of the queue, registered while tasks wait. */
    public PendingLaunchCallbacks lifecycleCallbacks;
}
