/*
 * Base for strategy results that hold back a batch of tasks and later launch them as their own
 * dependency graph. init stores the task manager, context and deferred tasks, and subclasses call
 * proceed once their trigger fires.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.List;

public abstract class BaseStrategyResult implements StrategyResult {

    protected LaunchTaskManager taskProvider;
    protected LaunchContext launchContext;
    private List<ILaunchTask> tasks;

    public final void init(LaunchTaskManager taskProvider, LaunchContext launchContext, List<ILaunchTask> tasks) {
        this.taskProvider = taskProvider;
        this.launchContext = launchContext;
        this.tasks = tasks;
    }


    @Override
    public void next() {
        // Passes a null observer, so the plain next() reports no progress.
        next(null);
    }

    public final void proceed() {
        // Returns early when init was never called, since the context is only set there.
        if (launchContext == null) {
            return;
        }
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // Builds a new DAG just for the deferred tasks and starts it with no observer.
        new DagDependencyStrategy().build(taskProvider, launchContext, tasks).next();
    }

    @Override
    public void next(LaunchProjectObserver observer) {
    }
}
