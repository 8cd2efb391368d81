package unnamed;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class LiveInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Forwards application creation to the live module (engine, startup helper, listeners).
        LiveInterface.getInstance().onApplicationCreate();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "LiveInitTask";
    }
}
