package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Raises an alarm of the live module (a state the player should never be in), to the live log and the alarm reporter. */
public final class LiveAlarm {
    private LiveAlarm() {
    }

    public static void report(String module, String point, String message) {
        LogHelper.logLive("LiveAlarm ", module, " ", point, ": ", message);
        Map<String, String> map = new HashMap<>();
        map.put("point", point == null ? "" : point);
        map.put("message", message == null ? "" : message);
        AlarmReporter.sendAlarm(module, map);
    }
}
