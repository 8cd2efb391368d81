/*
 * Filters tasks, in place, against the current process. Null tasks are removed. A task whose
 * exclusion list holds the current process is removed. A task with a non-empty process list that
 * lacks the current process is removed. The no-op result means nothing is deferred.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.Iterator;
import java.util.List;

/**
 * description: 进程策略
 */
public final class ProcessStrategy implements ILaunchTaskStrategy {
    @Override
    public final StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List tasks) {
        NoopStrategyResult futureNode = new NoopStrategyResult();
        //当前进程
        Process currProcess = CurrentProcessUtil.getCurrentProcess(launchContext.context);
        //遍历任务
        Iterator<ILaunchTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ILaunchTask task = iterator.next();
            if (task == null) {
                iterator.remove();
                continue;
            }

            /*** 进程排除 **/
            List<Process> excludes = task.processExclude();
            // Exclusions are checked first, so a task that both lists and excludes the current
            // process is removed.
            if (excludes != null && excludes.contains(currProcess)) { //排除进程
                iterator.remove();
                continue;
            }

            /*** 进程配置 **/
            List<Process> processes = task.processOn();
            // A null or empty list from processOn means the task may run in any process.
            if (processes != null && !processes.isEmpty()) {
                if (!processes.contains(currProcess)) { //不在规定的进程中
                    iterator.remove();
                }
            }

        }
        return futureNode;
    }
}
