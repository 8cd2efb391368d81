package unnamed;

import com.alibaba.android.dingtalkim.mgr.emotion.LoadLocalTask;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Loads the emotions kept from the last run into memory, on the emotion manager's worker.
 */
public class EmojInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "EmojInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        new LoadLocalTask(TextEmotionManager.SingletonHolder.getInstance()).run();
    }
}
