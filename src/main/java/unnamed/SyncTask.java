package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.sync.SyncEngine;

import java.util.List;

/**
 * Starts the sync engine for the signed-in person, once sign-in is restored. Nothing starts when
 * nobody is signed in.
 */
public class SyncTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SyncTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"AuthInitTask", "SyncTaskV2"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        if (AuthService.getInstance().isLogin()) {
            SyncEngine.start(String.valueOf(AuthService.getInstance().getOpenId()));
        }
    }
}
