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

    /** A failed RPC of the url, counted as {@link #record} does. */
    public static void recordFailure(String url, String code, String reason) {
        record(url, code, reason);
    }

    private static final Map<String, Integer> SUCCESSES = new HashMap<>();

    /** Counts one success of the url. */
    public static synchronized void recordSuccess(String url) {
        Integer count = SUCCESSES.get(url);
        SUCCESSES.put(url, count == null ? 1 : count + 1);
    }

    private static final Map<String, java.util.Set<String>[]> POINTS = new HashMap<>();

    /** Declares a point with the names of its number and text dimensions, before its first commit. */
    @SuppressWarnings("unchecked")
    public static synchronized void register(String point, java.util.Set<String> longDimensions, java.util.Set<String> stringDimensions) {
        POINTS.put(point, new java.util.Set[]{longDimensions, stringDimensions});
    }
}
