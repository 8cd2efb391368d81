/*
 * Reports play_ip health events carrying a state code from 1 to 6. Registration is attempted once,
 * in the static initializer, when the class is first initialized. If the statistics artifact is
 * missing at that point, registered stays false and every later commitState only logs and returns.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class PlayIpStatistician {
    private static boolean registered;

    static {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[play] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("version");
            dimensionSet.addDimension("state");
            statistics.register("health", "play_ip",
                    dimensionSet, MeasureSet.create());
            registered = true;
        }
    }

    public static void commitState(int state) {
        if (!registered) {
            LogHelper.logLive("[commit] not register");
            return;
        }
        // only states 1..6 are reported
        if (state <= 0 || state > 6) {
            LogHelper.logLive("invalid state = ", state);
        } else {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // Sent as version 2.0 together with the state number as text; for example, 3 becomes
            // "3".
            dimensionValueSet.setValue("version", "2.0");
            dimensionValueSet.setValue("state", String.valueOf(state));
            Statistics statistics = (Statistics) Doraemon
                    .getArtifact("STATISTICS");
            if (statistics == null) {
                LogHelper.logLive("stats = null");
            } else {
                statistics.commit("health", "play_ip",
                        dimensionValueSet, MeasureValueSet.create());
            }
        }
    }
}
