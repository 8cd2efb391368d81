package unnamed;

import com.alibaba.android.dingtalkim.mgr.emotion.LoadLocalTask;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class EmotionGenerateTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Loads the cached text emotions into memory on the manager's worker, once per process.
        new LoadLocalTask(TextEmotionManager.SingletonHolder.getInstance()).run();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "EmotionGenerateTask";
    }
}
