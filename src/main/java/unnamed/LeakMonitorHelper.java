/*
 * Turns LeakMonitor on, routes its work through MainHandler5, and installs a handler that logs
 * resource problems and reports them to AppMonitorReporter under mcs_android and mcs_leaking, with
 * a monitor dimension of overflow or leaking and the resource type. setup registers thresholds for
 * three resource types, and checkLeaks later triggers a check while the monitor is enabled.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.webrtc.mozi.LeakMonitor;

/**
 * Configures {@link LeakMonitor} thresholds and reports overflowing or leaking resources.
 */
public final class LeakMonitorHelper {
    /**
     * Types already reported for overflow during this process; the set is only added to and never
     * cleared.
     */
    private static Set<String> reportedTypes = new HashSet<String>();

    public static void setup() {
        LeakMonitor.setEnabled(true);
        LeakMonitor.setExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                MainHandler5.post(command);
            }
        });
        LeakMonitor.setLeakingHandler(new LeakMonitor.LeakingHandler() {
            @Override
            public void onOverflow(LeakMonitor.Resource res) {
                if (res == null) return;
                DDLog.warn("LeakMonitorHelper", "Resource overflow: " + res.getAllocationMap());
                // Overflow is logged every time but reported only once per type.
                if (reportedTypes.contains(res.getType())) return;
                reportedTypes.add(res.getType());
                DimensionValueSet dim = DimensionValueSet.create();
                dim.setValue("monitor", "overflow");
                dim.setValue("type", res.getType());
                AppMonitorReporter.commit("mcs_android", "mcs_leaking", dim, MeasureValueSet.create());
            }

            @Override
            public void onLeaking(LeakMonitor.Resource res) {
                if (res == null) return;
                DDLog.warn("LeakMonitorHelper", "Resource leaking: " + res.count() + ", " + res.getAllocationMap());
                DimensionValueSet dim = DimensionValueSet.create();
                dim.setValue("monitor", "leaking");
                dim.setValue("type", res.getType());
                MeasureValueSet value = MeasureValueSet.create();
                // Leak reports carry the resource count as a measure and are sent on every call.
                value.setValue("res_count", res.count());
                AppMonitorReporter.commit("mcs_android", "mcs_leaking", dim, value);
            }
        });
        // Sets both thresholds for EglBase, 20 and 1, and overflow thresholds of 12 for the other
        // two types.
        LeakMonitor.setOverflowAndLeakingThreshold("EglBase", 20, 1);
        LeakMonitor.setOverflowThreshold("PeerConnection", 12);
        LeakMonitor.setOverflowThreshold("VideoCodec", 12);
    }

    public static void checkLeaks() {
        if (LeakMonitor.isEnabled()) {
            LeakMonitor.checkLeaking();
        }
    }
}
