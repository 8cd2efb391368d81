/*
 * Forwards scene and state pairs to the statistics artifact as event_state events in the live
 * module. The version, scene and state dimensions are registered on first use. The nested provider
 * lets the AV base bridge route its events here.
 */
package unnamed;

import com.alibaba.android.avbase.AvBaseBridge;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class LiveEventStateStatistician {
    /**
     * Becomes true only after a successful register, so registration is retried on each commit
     * until the artifact is available.
     */
    private static boolean registered;

    /**
     * Implements the bridge's provider interface by passing each call on to commitEventState2 with
     * the same arguments.
     */
    public static final class EventStatisticianProvider implements AvBaseBridge.IEventStatisticianProvider {
        @Override
        public final void commitEventState(String scene, String state) {
            LiveEventStateStatistician.commitEventState2(scene, state);
        }
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[live] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("version");
            dimensionSet.addDimension("scene");
            dimensionSet.addDimension("state");
            statistics.register("live", "event_state", dimensionSet,
                    MeasureSet.create());
            registered = true;
        }
    }

    public static void commitEventState2(String scene, String state) {
        if (!registered) {
            register();
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // The fixed version 1 is sent alongside the caller's scene and state strings, which pass
        // through unchanged.
        dimensionValueSet.setValue("version", "1");
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("state", state);
        Statistics statistics = (Statistics) Doraemon
                .getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("statistics = null");
        } else {
            LogHelper.logLive("LiveEventStateStatistician-commitEventState: scene=",
                    scene, ";state = ", state);
            statistics.commit("live", "event_state", dimensionValueSet,
                    MeasureValueSet.create());
        }
    }
}
