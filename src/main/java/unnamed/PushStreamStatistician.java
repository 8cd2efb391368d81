/*
 * Reports a push_stream_event in the live module for a given scene. The version and scene
 * dimensions are registered inline on the first call.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class PushStreamStatistician {
    private static boolean registered;

    public static void commitPushStreamEvent(String scene) {
        // Registration is retried on each call until the statistics artifact is present; the flag
        // is set only after it succeeds.
        if (!registered) {
            Statistics statistics = (Statistics)
                    Doraemon.getArtifact("STATISTICS");
            if (statistics == null) {
                LogHelper.logLive("PushStreamStatistician statistics = null");
            } else {
                DimensionSet dimensions = DimensionSet.create();
                dimensions.addDimension("version");
                dimensions.addDimension("scene");
                statistics.register("live", "push_stream_event",
                        dimensions, MeasureSet.create());
                registered = true;
            }
        }
        DimensionValueSet valueSet = DimensionValueSet.create();
        String version = "1";
        valueSet.setValue("version", version);
        valueSet.setValue("scene", scene);
        // Looked up again for the commit, so when the artifact is absent the event is only logged
        // and dropped.
        Statistics statistics = (Statistics)
                Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("PushStreamStatistician statistics = null");
        } else {
            LogHelper.logLive("PushStreamStatistician scene = ", scene);
            statistics.commit("live", "push_stream_event",
                    valueSet, MeasureValueSet.create());
        }
    }
}
