/*
 * Main-process launch task whose only work is calling the Ding module's onApplicationCreate
 * through the DingInterface singleton, with getName reporting it as DingInitTask.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Desc: Ding初始化
 */
public class DingInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        DingInterface.getInstance().onApplicationCreate();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Runs in Process.MAIN alone.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "DingInitTask";
    }
}
