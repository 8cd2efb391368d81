package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Counts the outcome of each RPC by its monitor point ("Service_method"): a success, or a failure
 * with its kind ("7000" a bad answer, "7001" a failed call) and the server's code.
 */
public final class RpcMonitor {
    private static final RpcMonitor INSTANCE = new RpcMonitor();

    private RpcMonitor() {
    }

    public static RpcMonitor getInstance() {
        return INSTANCE;
    }

    public void commitSuccess(String point) {
        AppMonitor.Alarm.commitSuccess("RpcMonitor", point, null);
    }

    public void commitFail(String point, String errorType, String code) {
        AppMonitor.Alarm.commitFail("RpcMonitor", point, errorType, code);
    }
}
