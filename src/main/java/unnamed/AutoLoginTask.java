/*
 * At launch in the main process, reads the stored account uid and passes it to
 * AuthService.autoLogin. No result is checked here, and no fallback runs if login does not
 * succeed.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

/**
 * 启动时为当前用户自动登录
 */
public class AutoLoginTask extends AsyncLaunchTask {

    @Override
    public String getName() {
        return "AutoLoginTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        long userId = AccountManager2.getInstance().getUid();
        AuthService.getInstance().autoLogin(userId);
    }
}
