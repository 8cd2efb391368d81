/*
 * Reports play_result health events with success or failure, an error code, the source of the play
 * address, the anchor subtype, the scene and a set_video_path_delay measure. The schema is
 * registered once, in the static initializer; if that fails, every doCommit returns silently. The
 * four public methods fill doCommit's arguments with fixed defaults.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class PlayResultStatistician {
    private static boolean registered;

    static {

        Statistics statistics = (Statistics)
                Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[play] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("version");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("code");
            dimensionSet.addDimension("ip_from");
            dimensionSet.addDimension("anchor_sub_type");
            dimensionSet.addDimension("scene");
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("set_video_path_delay");
            statistics.register("health", "play_result",
                    dimensionSet, measureSet);
            registered = true;
        }
    }

    /**
     * In the scene-only variants, success is state 0 and failure is state 1, and code, delay,
     * ip_from and anchor subtype are all sent as 0.
     */
    public static void commitSuccess(String scene) {
        doCommit(0, 0, 0, 0, 0, scene);
    }

    public static void commitFailure(String scene) {
        doCommit(1, 0, 0, 0, 0, scene);
    }

    /**
     * Reports under scene_live with the measured delay, where ip_from is 0 for the default URL and
     * 1 otherwise. For example, a delay of 320 from a non-default URL gives state 0 and ip_from 1.
     */
    public static void commitSuccessWithDelay(long delay, boolean fromDefaultUrl, int anchorSubType) {
        doCommit(0, 0, delay, fromDefaultUrl ? 0 : 1, anchorSubType, "scene_live"
        );
    }

    /**
     * Failures carry the caller's code and a delay of 0.
     */
    public static void commitFailureWithCode(int code, boolean fromDefaultUrl, int anchorSubType) {
        doCommit(1, code, 0, fromDefaultUrl ? 0 : 1, anchorSubType, "scene_live"
        );
    }

    private static void doCommit(int state, int code, long delay, int ipFrom,
            int anchorSubType, String scene) {
        if (!registered) {
            return;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("version", "2");
        dimensionValueSet.setValue("state", String.valueOf(state));
        dimensionValueSet.setValue("code", String.valueOf(code));
        dimensionValueSet.setValue("ip_from", String.valueOf(ipFrom));
        dimensionValueSet.setValue("anchor_sub_type", String.valueOf(anchorSubType));
        dimensionValueSet.setValue("scene", scene);
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // The delay is the only measure; every path except commitSuccessWithDelay sends 0.
        measureValueSet.setValue("set_video_path_delay", delay);
        Statistics statistics = (Statistics)
                Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("stats = null");
        } else {
            LogHelper.logLive("PlayResultStatistician-doCommit: scene=", scene,
                    ";state=", state
            );
            statistics.commit("health", "play_result",
                    dimensionValueSet, measureValueSet);
        }
    }
}
