package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class HookSystemInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The dynamic-so loader takes the app's folder of downloaded native libraries, where library
        // loads look next to the packaged ones (McsRemoteInitTask does the same in the MCS process).
        DynamicSoManager.getInstance().soLoader.init(launchContext.context);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "HookSystemInitTask";
    }
}
