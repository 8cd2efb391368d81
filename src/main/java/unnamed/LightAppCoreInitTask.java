package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class LightAppCoreInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Would set up the light-app runtime's web core (UCoreDownloader.setupUCore and its hot-update
        // listener); the maker's UC web view SDK it hands the core to is in no file, so it does nothing.
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "LightAppCoreInitTask";
    }
}
