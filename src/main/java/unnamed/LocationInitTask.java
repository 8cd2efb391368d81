/*
 * Declares a startup task named LocationInitTask that depends on UserTrackTask and is excluded
 * from the isolated, service, daemon, push and MCS processes.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class LocationInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "LocationInitTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"UserTrackTask"});
    }

    /**
     * These five process types are excluded; MAIN and BACKGROUND, which appear in other tasks'
     * process lists, are not in this one.
     */
    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.ISOLATED, com.alibaba.dingtalk.startup.process.Process.SERVICE, com.alibaba.dingtalk.startup.process.Process.DAEMON, com.alibaba.dingtalk.startup.process.Process.PUSH, com.alibaba.dingtalk.startup.process.Process.MCS});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
    }
}
