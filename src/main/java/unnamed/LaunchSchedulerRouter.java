/*
 * Sends each task to a scheduler by its async flag: async tasks to the shared thread pool, sync
 * tasks to the main thread.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.scheduler.ILaunchTaskScheduler;
import com.alibaba.dingtalk.startup.task.ILaunchTask;
import com.alibaba.dingtalk.startup.task.TaskRunCallback;

/**
 * description: 任务调度器路由, 基于任务执行模式的调度代理
 */
public final class LaunchSchedulerRouter implements ILaunchTaskScheduler {

    @Override
    public final void execute(final LaunchContext context, final ILaunchTask task, final TaskRunCallback callback) {
        //异步任务
        if (task.isAsync()) {
            ThreadPoolTaskScheduler.getInstance().execute(context,task,callback);
        } else { //同步任务
            MainThreadTaskScheduler.getInstance().execute(context,task,callback);
        }
    }
}
