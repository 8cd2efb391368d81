/*
 * Starts full-flow launch statistics in the main process once "IMEngineTask" has run. One shared
 * listener instance is registered for WKManager events, connection events and app state. That same
 * instance then gets a unify statistics handle and a new model started under "launch" version
 * "1.0".
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.UnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.WKManager;

import java.util.List;

public class LaunchStatisticTask extends TimedLaunchTask {
    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"IMEngineTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        LaunchStatisticListener instance = LaunchStatisticListener.getInstance();
        // The one singleton instance receives WKManager events, connection events and app state
        // changes.
        WKManager.registerListener(instance);
        WKManager.registerConnectionListener(instance);
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(instance);
        instance.unifyStatistics = ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
        instance.statisticsModel = new FullFlowUnifyStatisticsModel();
        instance.statisticsModel.startStatistics("launch", "1.0");
        // Debug output for unify statistics is switched off globally.
        UnifyStatisticsImpl.sOpenDebug = false;
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "LaunchStatisticTask";
    }
}
