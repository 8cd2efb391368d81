package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/** Reports an event with its arguments and the event id of the monitoring page. */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void report(String event, Map<String, String> args, int eventId) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>(args);
        params.put("eventId", String.valueOf(eventId));
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("lightapp", event, params);
    }
}
