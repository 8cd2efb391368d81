package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.mtl.appmonitor.AppMonitor;

/** The mail module's monitor: a failed point is counted on the app monitor. */
public final class MonitorUtils {

    private MonitorUtils() {
    }

    public static void commitFailure(MonitorPriority priority, String module, String monitorPoint) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, String.valueOf(priority), null);
    }
}
