package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class DTShortcutInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Would publish the launcher shortcuts of the dt_shortcut_container plug-ins (scan, pay code,
        // calendar, mail), whose classes no file of the program holds.
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "DTShortcutInitTask";
    }
}
