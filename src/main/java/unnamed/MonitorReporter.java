package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/** Reports of the mini apps' monitor points: the point's values and its monitor code, as a custom event of the "monitor" module. */
public final class MonitorReporter {

    private MonitorReporter() {
    }

    public static void report(String point, Map<String, String> params, int code) {
        Map<String, String> values = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        values.put("code", String.valueOf(code));
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("monitor", point, values);
    }
}
