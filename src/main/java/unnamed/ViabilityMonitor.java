/*
 * Reports, per ViabilityType, whether a runtime capability worked. Each type is reported at most
 * once to the registered listeners. reportSuccess and reportFailure both go through dispatch, and
 * the holder provides the single shared instance.
 */
package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.utils.ListenerMgr;
import com.alibaba.android.dingtalk.anrcanary.base.viability.IViabilityListener;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityResult;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityType;

import java.util.HashSet;

public final class ViabilityMonitor {
    private ViabilityMonitor() {
    }

    /**
     * Types already dispatched. The first result for a type wins, and any later success or failure
     * for that type is dropped.
     */
    private final HashSet<ViabilityType> reportedTypes = new HashSet<>();
    private final ListenerMgr<IViabilityListener> listeners = new ListenerMgr<>();

    public final void reportSuccess(ViabilityType type) {
        dispatch(type, ViabilityResult.SUCCESS);
    }

    public final void reportFailure(ViabilityType type) {
        dispatch(type, ViabilityResult.FAIL);
    }

    private void dispatch(final ViabilityType type, final ViabilityResult result) {
        // Checked before a type is marked, so reports made while no listener is registered are not
        // recorded, and a later report of that type can still be delivered.
        if (listeners.isEmpty()) {
            return;
        }
        // Check and insert share the lock, so two threads reporting the same type at the same time
        // notify only once; listeners are called outside the lock.
        synchronized (reportedTypes) {
            if (reportedTypes.contains(type)) {
                return;
            }
            reportedTypes.add(type);
        }

        listeners.notifyListeners(new ListenerMgr.INotifyCallback() {
            @Override
            public void onNotify(Object listener) {
                ((IViabilityListener) listener).notifyViability(type, result, 0);
            }
        });
    }

    /**
     * The instance is created when this holder class is initialized, which the JVM makes
     * thread-safe.
     */
    public static final class ViabilityMonitorHolder {
        private static final ViabilityMonitor instance = new ViabilityMonitor();

        private ViabilityMonitorHolder() {
        }

        public static ViabilityMonitor getInstance() {
            return instance;
        }
    }
}
