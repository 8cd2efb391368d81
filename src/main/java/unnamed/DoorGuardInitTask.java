package unnamed;

import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class DoorGuardInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Gives the application to the door guard module.
        DoorGuardInterface.getInterfaceImpl().init(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "DoorGuardInitTask";
    }
}
