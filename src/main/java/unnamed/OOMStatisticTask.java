/*
 * Launch task that starts the OOM monitor with the application in each of the five processes
 * listed in loadProcesses, not only the main one.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class OOMStatisticTask extends TimedLaunchTask {
    @Override
    public String getName() { return "OOMStatisticTask"; }

    @Override
    public List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN, Process.PUSH, Process.WEBVIEW,
                Process.LOTTIE, Process.VOIP});
    }

    @Override
    public void execute(LaunchContext context) {
        OOMMonitor.getInstance().init(context.application);
    }
}
