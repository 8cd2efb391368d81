package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class WatchSdkInitTask extends BaseStartupTask {
    @Override
    public final void launch(LaunchContext context) {
        // The SDK is initialised with the context from the launch context.
        WatchManager.init(context.a);
    }

    @Override
    public final List<Process> getProcesses() {
        // Runs in Process.a alone.
        return Lists.toNonNullList(new Process[]{Process.a});
    }

    @Override
    public String getName() {
        return "WatchSdkInitTask";
    }
}
