/*
 * Times card preloads and reports each cost as a metric. The single instance is built on the first
 * Holder.getInstance call and registers the im/preload_card metric with a cost and a count measure
 * and a platform and a status dimension. markStart then records a start time per platform.
 * reportCost takes that time out and commits the elapsed time, count and status.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 卡片预加载埋点
 */
public final class PreloadMonitor {


    private PreloadMonitor() {
        MeasureSet measureSet = MeasureSet.create();
        Measure costTimeMeasure = new Measure("preload_cost_time", 0D);
        Measure preloadCount = new Measure("preload_count", 0D);
        measureSet.addMeasure(costTimeMeasure);
        measureSet.addMeasure(preloadCount);

        DimensionSet dimensionSet = DimensionSet.create();
        Dimension platform = new Dimension("preload_platform");
        Dimension status = new Dimension("preload_status");
        dimensionSet.addDimension(platform);
        dimensionSet.addDimension(status);
        TrackerManager.getTracker().register("im", "preload_card", dimensionSet, measureSet);
    }

    public static final class Holder {
        private static final PreloadMonitor instance = new PreloadMonitor();

        private Holder() {
        }

        public static PreloadMonitor getInstance() {
            return instance;
        }
    }

    /**
     * One pending start per platform: a second markStart before reportCost overwrites the first.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public  void markStart(String platform) {
        startTimes.put(platform, ActivityUtils2.now());

    }

    public  void reportCost(String platform, String status, int count) {
        // remove makes each start report at most once; a reportCost with no pending start does
        // nothing.
        Long startTime = startTimes.remove(platform);
        if (startTime == null) {
            return;
        }
        long costTime = ActivityUtils2.now() - startTime;
        // E.g. start at 1000 and report at 1250 commits 250; a cost of 0 or below is dropped.
        if (costTime <= 0) {
            return;
        }

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("preload_cost_time", costTime);
        measureValueSet.setValue("preload_count", count);
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("preload_platform", platform);
        dimensionValueSet.setValue("preload_status", status);
        TrackerManager.getTracker().commit("im", "preload_card", dimensionValueSet, measureValueSet);
    }

}
