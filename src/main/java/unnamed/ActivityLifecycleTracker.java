package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Which conference pages are in front: a page that resumed and has not stopped. */
public final class ActivityLifecycleTracker {
    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

    public final Tracker tracker = new Tracker();
    public final FloatWindowMonitor floatWindowMonitor = new FloatWindowMonitor();

    /**
     * Whether the meeting's float window is shown. No screen in the build shows the meeting's
     * float window yet, so it is not.
     */
    public static final class FloatWindowMonitor {
        private volatile boolean shown;

        public boolean isFloatWindowShow() {
            return shown;
        }
    }

    public static final class Tracker {
        private final Set<Integer> resumed = new HashSet<>();

        public synchronized void onResume(int pageId) {
            resumed.add(pageId);
        }

        public synchronized void onStop(int pageId) {
            resumed.remove(pageId);
        }

        public synchronized boolean isAnyInFront() {
            return !resumed.isEmpty();
        }
    }
}
