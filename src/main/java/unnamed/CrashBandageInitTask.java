package unnamed;

import com.alibaba.android.rimet.tools.CrashBandageInitializer;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class CrashBandageInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Installs the crash bandage while its switch is on.
        CrashBandageInitializer.init(launchContext.application);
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
