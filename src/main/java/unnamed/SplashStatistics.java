/*
 * Sends splash page load-time measurements to the STATISTICS artifact under the DtPageLoadTime and
 * SplashActivity names. The static block registers the StepName, ImageHeight and ImageWidth
 * dimensions and the Cost measure once at class load; commitLoadCost then fills those same names
 * for each step and commits them.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class SplashStatistics {
    /**
     * Set only when registration succeeded at class load; if the artifact was missing then, every
     * later commit is skipped even if it appears afterwards.
     */
    private static boolean available;
    private static boolean started;

    static {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            AppLogger.log("general", "SplashStatistician", "[play] ut statistics = null");
        } else {
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension("StepName");
            dimensions.addDimension("ImageHeight", "");
            dimensions.addDimension("ImageWidth", "");
            MeasureSet measures = MeasureSet.create();
            measures.addMeasure("Cost");
            statistics.register("DtPageLoadTime", "SplashActivity", dimensions, measures);
            available = true;
        }
        started = false;
    }

    public static void commitLoadCost(String stepName, String imageWidth, String imageHeight, double costTime) {
        if (!available) {
            return;
        }
        DimensionValueSet values = DimensionValueSet.create();
        values.setValue("StepName", stepName);
        values.setValue("ImageHeight", imageHeight);
        values.setValue("ImageWidth", imageWidth);

        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("Cost", costTime);

        // The artifact is fetched again for each commit, and a null here skips the commit after
        // logging.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            AppLogger.log("general", "SplashStatistician", "[SplashStatistician]doCommit: stats = null");
            return;
        }

        Object[] args = new Object[]{stepName, costTime, imageWidth, imageHeight};
        AppLogger.log("general", "SplashStatistician", String.format("[SplashStatistician]doCommit: stepName=%s, cost=%s, imageWidth=%s, imageHeight=%s", args));
        // Commit errors are logged and swallowed so a failing commit does not propagate to the
        // caller.
        try {
            statistics.commit("DtPageLoadTime", "SplashActivity", values, measureValues);
        } catch (Exception e) {
            AppLogger.log("general", "SplashStatistician", "[SplashStatistician]doCommit fail :" + e.toString());
        }
    }
}
