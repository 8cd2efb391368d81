package unnamed;

import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class KaoQinInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Starts attendance (kaoqin) in a task of its own, once the switch asks for it.
        SmartWorkInterface.getInstance().start();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "KaoQinInitTask";
    }
}
