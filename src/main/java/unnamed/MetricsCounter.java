package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * Counts RPC failures by url and code, and commits measured events to the statistics artifact.
 */
public final class MetricsCounter {
    private static final Map<String, Integer> FAILURES = new HashMap<>();

    private MetricsCounter() {
    }

    /** Counts one failure of the url with the code; the reason is kept with the last one. */
    public static synchronized void record(String url, String code, String reason) {
        String key = StringUtils2.concat(url, "#", code);
        Integer count = FAILURES.get(key);
        FAILURES.put(key, count == null ? 1 : count + 1);
        AppLogger.log("rpc", "MetricsCounter", StringUtils2.concat("failure ", key, " ", reason));
    }

    public static synchronized int failures(String url, String code) {
        Integer count = FAILURES.get(StringUtils2.concat(url, "#", code));
        return count == null ? 0 : count;
    }

    public static void commit(String point, Map<String, String> dimensions, Map<String, Double> measures) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        DimensionValueSet dv = DimensionValueSet.create();
        if (dimensions != null) {
            for (Map.Entry<String, String> e : dimensions.entrySet()) {
                dv.setValue(e.getKey(), e.getValue());
            }
        }
        MeasureValueSet mv = MeasureValueSet.create();
        if (measures != null) {
            for (Map.Entry<String, Double> e : measures.entrySet()) {
                mv.setValue(e.getKey(), e.getValue() == null ? 0 : e.getValue());
            }
        }
        statistics.commit("dingtalk", point, dv, mv);
    }

    private static final Map<String, Double> COUNTS = new HashMap<>();

    /** Adds the value to the count of the module's point. */
    public static synchronized void count(String module, String point, double value) {
        String key = StringUtils2.concat(module, "#", point);
        Double count = COUNTS.get(key);
        COUNTS.put(key, count == null ? value : count + value);
        AppLogger.log("metrics", module, StringUtils2.concat(point, " +", String.valueOf(value)));
    }
}
