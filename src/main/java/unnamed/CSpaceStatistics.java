package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** The space RPCs' outcomes, counted on the app monitor under the module "CSpace" and the call's point. */
public final class CSpaceStatistics {
    private static final CSpaceStatistics INSTANCE = new CSpaceStatistics();

    public static CSpaceStatistics getInstance() {
        return INSTANCE;
    }

    public void commitSuccess(String point) {
        AppMonitor.Alarm.commitSuccess("CSpace", point, null);
    }

    /** A failure of the kind given ("7000": the server refused, "7001": the call failed) with the server's code. */
    public void commitFailure(String point, String errorCode, String detail) {
        AppMonitor.Alarm.commitFail("CSpace", point, errorCode, detail);
    }
}
