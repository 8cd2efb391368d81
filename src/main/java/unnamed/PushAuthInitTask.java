/*
 * Runs asynchronously in the push process only, after WKTask, and initialises the AuthService push
 * core with the launch context.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

public class PushAuthInitTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "PushAuthInitTask";
    }

    @Override
    public List<String> dependencyOn() {
        // WKTask is named by the same string that task returns from getName.
        return LaunchUtils.toNonNullList(new String[]{"WKTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.PUSH});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        AuthService.getInstance().initPushCore(launchContext.context);
    }
}
