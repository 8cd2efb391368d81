/*
 * Filters tasks by launch mode. Each task's modes are compared bitwise with the current mode.
 * Tasks with no modes or a matching mode stay in the list. A task that doesn't match is removed,
 * and if one of its modes has the foreground bit it is handed to a ForegroundStrategyResult that
 * runs after the first activity.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 启动模式策略，根据任务自定的启动模式，跟当前的启动类型对比，如果不匹配，就移除任务；
 * 不匹配但含有 {@link com.alibaba.dingtalk.startup.luanchmode.LaunchMode#BY_FOREGROUND} 模式的
 * 任务转移到一个{@link ForegroundStrategyResult}中，在第一个页面启动之后集中处理这些任务；
 * 当前启动类型为UNKNOWN时不做处理
 */
public final class LaunchModeStrategy implements ILaunchTaskStrategy {
    @Override
    public final StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List tasks) {
        //前台启动任务结果，延迟加载
        ForegroundStrategyResult futureResult = new ForegroundStrategyResult();
        //tasks 为空参数检测推到CompositeLaunchStrategy中做
        Iterator<ILaunchTask> iterator = tasks.iterator();
        //获取启动信息，当前启动类型
        LaunchMode launchInfo = LaunchModeProvider.getInstance().launchMode;
        //对比当前LaunchInfo信息，决定哪些任务现在执行，哪些任务需要需要延迟
        if (LaunchMode.UNKNOWN == launchInfo) {
            // In this case the result is returned without init, so its proceed does nothing and no
            // task is removed.
            return futureResult;
        }
        //futureTasks 用来存放延迟执行的任务
        List<ILaunchTask> futureTasks = new ArrayList<>();
        while (iterator.hasNext()) {
            ILaunchTask task = iterator.next();
            if (task == null) {
                iterator.remove();
                continue;
            }
            List<LaunchMode> taskLaunchModes = task.launchModeOn();
            // A task with no modes is not restricted and stays in the list.
            if (taskLaunchModes == null || taskLaunchModes.isEmpty()) {
                continue;
            }
            boolean match = false;
            boolean hasForegroundTask = false;
            for (LaunchMode taskLaunchMode : taskLaunchModes) {
                if (taskLaunchMode != null) {
                    //遍历所有启动任务配置的模式，看是否能做按位与运算，如果结果不为0，表示匹配成功
                    match = (taskLaunchMode.getValue() & launchInfo.getValue()) != 0;
                    if (!hasForegroundTask) {
                        // Only read when nothing matched, and in that case every mode has been
                        // scanned, so it records whether any mode has the foreground bit.
                        hasForegroundTask = (taskLaunchMode.getValue() & LaunchMode.BY_FOREGROUND.getValue()) != 0;
                    }
                }
                //启动模式匹配成功，跳出循环,表示这个任务不用移除
                if (match) {
                    break;
                }

            }
            //匹配不成功的任务需要移除，其中前台启动任务交给futureResult延迟执行
            if (!match) {
                if (hasForegroundTask) {
                    futureTasks.add(task);
                }
                // Unmatched tasks without the foreground bit are dropped for this launch
                // altogether.
                iterator.remove();
            }
        }
        //交给futureTask管理
        futureResult.init(taskProvider, launchContext, futureTasks);
        return futureResult;
    }

}
