package unnamed;

import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class GaeaServiceInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Hands the application to the Gaea config service, which starts its engine with it.
        GaeaServiceInterface.getInstance().initService(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "GaeaServiceInitTask";
    }
}
