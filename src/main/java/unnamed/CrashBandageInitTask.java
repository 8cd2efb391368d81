package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class CrashBandageInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Would install the crash bandage (CrashBandageInitializer.init), which stays out of the build
        // until its activity killers, barrier-leak detector and traversal hooks are written.
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "CrashBandageInitTask";
    }
}
