package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers launch tasks by name and runs them through the strategy from LaunchRegistry. The
 * strategy orders them, and each launch step is recorded into this manager's trace.
 */
public class LaunchTaskManager {

    /**
     * The name map and the ordered list always receive the same tasks together under the map's
     * lock. The list keeps registration order for the strategy and the trace.
     */
    private final Map<String, ILaunchTask> tasksByName = new HashMap<>();

    private final List<ILaunchTask> tasks = new ArrayList<>();

    public final ILaunchTask getTask(String name) {
        return tasksByName.get(name);
    }

    /**
     * The first registration of a name wins, and later ones are ignored. The class needs an
     * accessible no-argument constructor, otherwise an IllegalArgumentException that carries the
     * cause's message is thrown.
     */
    public final void addTask(String name, Class<? extends ILaunchTask> launchTaskClass) {
        // The unlocked lookup skips locking for names already present. The check is repeated under
        // the lock because another thread may register the same name in between.
        if (getTask(name) != null) { // fast-fail
            return;
        }

        synchronized (tasksByName) {
            if (tasksByName.containsKey(name)) {
                return;
            }
            try {
                final ILaunchTask launchTask = launchTaskClass.newInstance();
                tasksByName.put(name, launchTask);
                tasks.add(launchTask);
            } catch (Exception e) {
                throw new IllegalArgumentException("task[" + name + "] new instance error" + e.getMessage());
            }
        }
    }

    public final void addTask(ILaunchTask launchTask) {
        // Tasks without a name are dropped, since they could not be looked up later.
        if (launchTask.getName() == null) {
            return;
        }

        if (getTask(launchTask.getName()) != null) { // fast-fail
            return;
        }

        synchronized (tasksByName) {
            if (tasksByName.containsKey(launchTask.getName())) {
                return;
            }
            tasksByName.put(launchTask.getName(), launchTask);
            tasks.add(launchTask);
        }
    }

    public final void launch(final LaunchContext launchContext, final LaunchProjectObserver observer) {
        // The current process name is stamped on every task record made during this launch.
        final Process runningProcess = CurrentProcessUtil.getProcess(launchContext.context);
        final String name = runningProcess.getName();
        final List<ILaunchTask> list = this.tasks;

        // Records the trace, then delegates to the given observer
        LaunchProjectObserver launchProjectObserver = new LaunchProjectObserver() {
            @Override
            public void onStart(String projectName) {
                trace.beginLaunch(list);
                if (observer != null) {
                    observer.onStart(projectName);
                }
            }

            @Override
            public void onTaskBegin(String taskName) {
                final ILaunchTask task = getTask(taskName);
                trace.beginTask(task, name);
                if (observer != null) {
                    observer.onTaskBegin(taskName);
                }
            }

            @Override
            public void onTaskFinish(String taskName, long costTime) {
                // A finish for a task with no begin record is passed on but not recorded.
                final LaunchTrace.TaskRecord taskRecord = trace.recordMap.get(taskName);
                if (taskRecord != null) {
                    taskRecord.costTime = costTime;
                }
                if (observer != null) {
                    observer.onTaskFinish(taskName, costTime);
                }
            }

            @Override
            public void onFinish(String projectName) {
                trace.finishLaunch();
                reportSummary2(trace);
                if (observer != null) {
                    observer.onFinish(projectName);
                }
            }
        };
        final StrategyResult result = LaunchRegistry.getTaskStrategy().build(this, launchContext, this.tasks);
        // With no tasks, start and finish are fired directly. The trace still closes as finished
        // with a zero-length pending list, and the reporter is still called. The strategy result
        // is built but not used.
        if (this.tasks.isEmpty()) {
            launchProjectObserver.onStart(getProjectName());
            launchProjectObserver.onFinish(getProjectName());
            return;
        }

        result.next(launchProjectObserver);
    }

    public void reportSummary2(LaunchTrace trace) {
        LaunchRegistry.getReporter().reportSummary(trace);
    }

    public String getProjectName() {
        return "dingtalk_launch_project";
    }

    public boolean isBlocking() {
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    /**
     * There is one trace per manager, created with the project name, so every launch through this
     * manager records into the same object.
     */
    final LaunchTrace trace = new LaunchTrace(getProjectName());
}
