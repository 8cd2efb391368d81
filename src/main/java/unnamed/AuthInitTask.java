package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

/**
 * Starts the messaging SDK's sign-in: the person stored at the last sign-in is signed in again.
 * Nobody is signed in when no id is stored (-2).
 */
public class AuthInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "AuthInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        long userId = LaunchUtils.getStoredUserId(launchContext.context);
        if (userId > 0) {
            AuthService.getInstance().autoLogin(userId);
        }
    }
}
