package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class WindowCallbackCrashFix extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Would guard the window callbacks that the maker's APM SDK wraps (WindowCallbackProxy),
        // unless LaunchAbHelper.getKeyWindowCallbackFixDisable(); the SDK installs no proxy here.
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "WindowCallbackCrashFix";
    }
}
