package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;

/** The mail SDK's monitor: an RPC answered, counted under its module and point. */
public final class MonitorHelper {

    private MonitorHelper() {
    }

    public static void record(MonitorPriority priority, String module, String point) {
        AlimeiRpcMonitor.reportSuccess(priority, module, point);
    }
}
