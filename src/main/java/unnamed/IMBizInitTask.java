package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class IMBizInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The IM business sync handlers register themselves for their pushes.
        new TextEmotionSyncHandler();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "IMBizInitTask";
    }
}
