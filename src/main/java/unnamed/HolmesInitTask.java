package unnamed;

import com.alibaba.dingtalk.holmesinterface.HolmesInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class HolmesInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Gives the application to the Holmes module, whose trace subscriptions the feedback reports use.
        HolmesInterface.getInstance().init(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "HolmesInitTask";
    }
}
