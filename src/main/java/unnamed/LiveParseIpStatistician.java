/*
 * Reports IP-parse outcomes as parse_ip events in the live module, carrying the scene, a state
 * string and a retry count. The schema is registered on the first commit. If the statistics
 * artifact is missing, registration is retried on later commits.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class LiveParseIpStatistician {
    private static boolean registered;

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[live] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("scene");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("retry_count");
            statistics.register("live", "parse_ip", dimensionSet,
                    MeasureSet.create());
            registered = true;
        }
    }
    

    public static void commitEventState(String scene, String state, int retryCount) {
        if (!registered) {
            register();
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("state", state);
        // The retry count is a dimension, not a measure, so it is sent as decimal text; for
        // example, 2 becomes "2".
        dimensionValueSet.setValue("retry_count", String.valueOf(retryCount));
        // Fetched again on each call; when it is null, the event is only logged.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("statistics = null");
        } else {
            LogHelper.logLive("LiveParseIpStatistician-commitEventState: scene = ", scene,
                    ";state = ", state, ";retryCount = ", retryCount
            );
            statistics.commit("live", "parse_ip", dimensionValueSet,
                    MeasureValueSet.create());
        }
    }
}
