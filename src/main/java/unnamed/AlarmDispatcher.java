package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/** Sends an alarm (its module and details) to the app monitor and the log. */
public final class AlarmDispatcher {

    private AlarmDispatcher() {
    }

    public static void dispatch(Map<String, String> params) {
        String module = params.get("module");
        AppMonitor.Alarm.commitFail(module == null ? "alarm" : module, "alarm", null, String.valueOf(params));
        AppLogger.warn(module == null ? "alarm" : module, "AlarmDispatcher", String.valueOf(params));
    }
}
