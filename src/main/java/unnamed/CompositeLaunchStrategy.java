/*
 * Single entry point that turns a task list into a runnable launch graph. The process filter
 * always runs first. When the launch-mode-v2 feature is on, the launch-mode and login filters run
 * next, and each may move tasks into a deferred result that launches later. The tasks left over
 * are built into a dependency graph.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.List;

/**
 * description: 组合启动策略，组合各种启动策略，如进程策略，依赖策略等；
 * 对外提供一个统一的接口来生成任务启动图，内部隐藏掉底层的多种启动图生成策略；
 */
public final class CompositeLaunchStrategy implements ILaunchTaskStrategy {

    /**
     * 进程策略
     */
    private final ILaunchTaskStrategy processStrategy = new ProcessStrategy();
    /**
     * 依赖策略
     */
    private final ILaunchTaskStrategy dagStrategy = new DagDependencyStrategy();
    private final ILaunchTaskStrategy launchModeStrategy = new LaunchModeStrategy();
    private final ILaunchTaskStrategy loginStrategy = new LoginStatusStrategy();

    @Override
    public final StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List<ILaunchTask> tasks) {
        if (tasks == null || tasks.isEmpty()) { //没任务
            return new EmptyStrategyResult();
        }
        // The filters edit the tasks list in place, so their order decides what the later filters
        // and the graph see.
        processStrategy.build(taskProvider, launchContext, tasks).next();
        if (StartupFeatures.isStartupLaunchModeV2Enabled()) {
            // Calling next() here registers the deferred results' listeners, which later launch
            // any tasks that were moved out.
            launchModeStrategy.build(taskProvider, launchContext, tasks).next();
            loginStrategy.build(taskProvider,launchContext,tasks).next();
        }
        // Checked again because the filters may have removed every task.
        if (tasks.isEmpty()) {
            return new EmptyStrategyResult();
        }
        return dagStrategy.build(taskProvider, launchContext, tasks);
    }
}
