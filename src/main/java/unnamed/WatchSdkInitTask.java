/*
 * Main-process launch task that initializes the watch SDK by passing the launch context's Context
 * to WatchManager.init.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class WatchSdkInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        WatchManager.init(context.context);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Runs in Process.MAIN alone.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "WatchSdkInitTask";
    }
}
