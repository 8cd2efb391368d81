/*
 * Process-wide singleton holding the state that the bind callbacks share: the pending service
 * connection, the last bind time, the current remote proxy and an optional warm-up helper. Timeout
 * runnables and connection callbacks read and clear these fields to settle a bind attempt. Warm-up
 * calls forward foreground and background signals when a helper is set. Launch timings are
 * reported as one statistics event.
 */
package unnamed;

import android.content.ServiceConnection;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import owt.base.utils.StatisticUtils;
import owt.conference.ipc.host.OwtClientRemoteProxy;
import owt.conference.ipc.remote.OwtRemoteProcessWarmUp;

public final class RemoteProcessManager {

    /**
     * The pending bind; volatile, so a value cleared by a timeout runnable or a connection
     * callback is seen by the other.
     */
    public volatile ServiceConnection serviceConnection;
    /**
     * Last measured bind time in ms, written by every onServiceConnected, including ones that are
     * later discarded.
     */
    public long bindCost;

    /**
     * Set only when a proxy's remote client was set up; cleared by that proxy's release observer.
     */
    public OwtClientRemoteProxy remoteProxy;
    public OwtRemoteProcessWarmUp warmUp;

    private RemoteProcessManager() {
    }

    public final static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized; JVM class initialization makes it a
         * single, lazily built instance.
         */
        private static final RemoteProcessManager instance = new RemoteProcessManager();

        public static RemoteProcessManager getInstance() {
            return instance;
        }

        private SingletonHolder() {
        }
    }

    public final void startWarmUp() {
        // Copied to a local, so the field cannot change between the null check and the call.
        OwtRemoteProcessWarmUp warmUp = this.warmUp;
        if (warmUp != null) {
            warmUp.onForeground();
        }
    }

    public final void stopWarmUp() {
        OwtRemoteProcessWarmUp warmUp = this.warmUp;
        if (warmUp != null) {
            warmUp.onBackground();
        }
    }

    /**
     * For example, bindCost 450, initCost 150 and warmUp true commit bind_cost 450, init_cost 150
     * and warm_up "1"; the timeout and dropped paths pass initCost 0.
     */
    static void commitLaunchStatistics(long bindCost, long initCost, boolean warmUp) {
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("bind_cost", bindCost);
        measures.setValue("init_cost", initCost);
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("warm_up", warmUp ? "1" : "0");
        StatisticUtils.commit("mozi_conf", "launch_mcs_process", dimensions, measures);
    }
}
