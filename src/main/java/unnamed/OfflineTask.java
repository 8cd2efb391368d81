/*
 * Starts the offline manager in the main process for the signed-in account, keyed by its uid
 * written as a decimal string.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class OfflineTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "OfflineTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        long uid = AccountManager2.getInstance().getUid();
        // A uid of zero or below means no account, so init is skipped and the offline manager is
        // left alone.
        if (uid > 0) {
            OfflineManager.init(String.valueOf(uid));
        }
    }
}
