package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.sync.SyncEngine;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Gives the sync engine the single thread its work runs on, so synced packages are handled in
 * the order they come.
 */
public class SyncTaskV2 extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SyncTaskV2";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        SyncEngine.setThreadPool(Executors.newSingleThreadExecutor());
    }
}
