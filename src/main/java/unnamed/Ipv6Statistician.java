/*
 * Reports whether live publishing and playback went over IPv6 or IPv4, and whether they succeeded,
 * as events to the statistics artifact. The two public entry points turn their inputs into flags
 * and pass them to commitEventState. commitEventState registers the event schema on first use and
 * then commits one dimension set per call. LiveSessionTimer.stop hands its session stats to
 * commitPlayState before resetting them, so the stats are still filled in when they are read here.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.business.Ipv6NetworkHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class Ipv6Statistician {
    /**
     * Set only after a successful register; while it stays false, each commit tries to register
     * again.
     */
    private static boolean registered;

    /**
     * Publishing has a single outcome, so success fills both the state and the new_state
     * dimension.
     */
    public static void commitPublish(boolean useIpv6, boolean success) {
        commitEventState("scene_publish", useIpv6, success, success);
    }

    public static void commitPlayState(final LiveSessionTimer.SessionStats sessionStats) {
        // Only sessions whose scene is exactly scene_live are reported; a null stats object or any
        // other scene is ignored.
        if (sessionStats != null && TextUtils.equals(sessionStats.scene, "scene_live")) {
            String cdnIp = sessionStats.cdnIp;
            int errorCount = sessionStats.errorCount;
            // An empty or missing CDN address counts as IPv4, so useIpv6 is true only for a
            // non-empty address that the helper does not classify as IPv4.
            boolean isIpv4 = TextUtils.isEmpty(cdnIp) || Ipv6NetworkHelper.isIpv4(cdnIp);
            LogHelper.logLive("Ipv6Statistician-commitPlayState: " +
                              "cdnIp = ", cdnIp,
                    "; useIpv6 = ", !isIpv4,
                    "; success = ", errorCount <= 0,
                    "; state = ", sessionStats.state);
            // the new state only counts as success when playback had no errors and a state was recorded
            commitEventState(
                    "scene_play",
                    !isIpv4,
                    errorCount <= 0,
                    errorCount <= 0 && sessionStats.state > 0);
        }
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[live] Ipv6Statistician statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("version");
            dimensionSet.addDimension("scene");
            dimensionSet.addDimension("type");
            dimensionSet.addDimension("type_network");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("new_state");
            statistics.register("live", "event_live_ipv6",
                    dimensionSet, MeasureSet.create());
            registered = true;
        }
    }


    private static void commitEventState(String scene,
            boolean useIpv6,
            boolean success,
            boolean newState) {
        if (!registered) {
            register();
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("version", "2");
        dimensionValueSet.setValue("scene", scene);
        String type = useIpv6 ? "ipv6" : "ipv4";
        dimensionValueSet.setValue("type", type);
        String network = Ipv6NetworkHelper.getNetworkType();
        dimensionValueSet.setValue("type_network", network);
        // Both state dimensions use 0 for success and 1 for failure; for example, success true and
        // newState false gives state 0 and new_state 1.
        String state = success ? "0" : "1";
        dimensionValueSet.setValue("state", state);
        String newStateStr = newState ? "0" : "1";
        dimensionValueSet.setValue("new_state", newStateStr);
        // The artifact is fetched again rather than reused, so the commit is skipped with a log
        // line whenever it is unavailable, even if registration ran earlier.
        Statistics statistics = (Statistics) Doraemon
                .getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("statistics = null");
        } else {
            LogHelper.logLive("Ipv6Statistician-commitEventState: scene = ", scene,
                    ";type = ", type,
                    ";network = ", network,
                    ";state = ", state,
                    "; newState = ", newStateStr);
            statistics.commit("live", "event_live_ipv6",
                    dimensionValueSet, MeasureValueSet.create());
        }
    }
}
