package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.mtl.appmonitor.AppMonitor;

/** The space module's RPC monitor: an answered call is counted on the app monitor under its module and point. */
public final class AlimeiRpcMonitor {

    private AlimeiRpcMonitor() {
    }

    public static void reportSuccess(MonitorPriority priority, String module, String monitorPoint) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, String.valueOf(priority));
    }
}
