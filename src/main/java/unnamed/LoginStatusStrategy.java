/*
 * Filters tasks by login state. Tasks with no requirement or ALL are kept. LOGIN tasks are kept
 * when the user is logged in; otherwise they are moved into a LoginWaitStrategyResult that runs
 * them after the launch tasks are done. NOT_LOGIN tasks are kept when logged out and dropped for
 * good when logged in.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 检测当前登录状态
 * 检测项目：当前登录信息，任务配置信息
 */
public final class LoginStatusStrategy implements ILaunchTaskStrategy {
    @Override
    public final StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List tasks) {
        LoginWaitStrategyResult loginWaitStrategyResult = new LoginWaitStrategyResult();
        Iterator<ILaunchTask> iterator = tasks.iterator();
        // The login state is read once, so every task in the batch is judged against the same
        // value.
        boolean login = LaunchRegistry.getLoginStatus().isLogin();
        List<ILaunchTask> loginWaitTasks = new ArrayList<>();
        while (iterator.hasNext()) {
            ILaunchTask task = iterator.next();
            if (task == null) {
                iterator.remove();
                continue;
            }
            LoginStatus taskLoginStatus = task.loginStatusOn();
            if (taskLoginStatus == null || LoginStatus.ALL == taskLoginStatus) {
                continue;
            }

            if (LoginStatus.LOGIN == taskLoginStatus && !login) {
                loginWaitTasks.add(task);
                iterator.remove();
                continue;
            }
            // Unlike deferred LOGIN tasks, these are discarded and never run in this launch.
            if (LoginStatus.NOT_LOGIN == taskLoginStatus && login) {
                iterator.remove();
            }
        }
        loginWaitStrategyResult.init(taskProvider, launchContext, loginWaitTasks);
        return loginWaitStrategyResult;
    }
}
