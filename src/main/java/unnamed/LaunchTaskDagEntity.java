/*
 * Adapts a launch task to the DAG engine's entity interface. execute hands the task to the
 * registered scheduler and relays that scheduler's begin and finish callbacks to the DAG callback.
 * run calls the task directly.
 */
package unnamed;

import com.alibaba.dingtalk.dag.DAGExecuteCallback;
import com.alibaba.dingtalk.dag.IDAGExecuteEntity;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.scheduler.ILaunchTaskScheduler;
import com.alibaba.dingtalk.startup.task.ILaunchTask;
import com.alibaba.dingtalk.startup.task.TaskRunCallback;

/**
 * description: 启动工程任务实体
 */
final class LaunchTaskDagEntity implements IDAGExecuteEntity {
    final LaunchContext context; //环境
    final ILaunchTask task; //任务
    /**
     * 启动任务调度器
     */
    final ILaunchTaskScheduler scheduler;

    public LaunchTaskDagEntity(LaunchContext launchContext, ILaunchTask task) {
        this.context = launchContext;
        this.task = task;
        //得到启动任务调度器
        this.scheduler = LaunchRegistry.getTaskScheduler();
    }

    @Override
    public final void execute(final DAGExecuteCallback callback) {
        if (this.scheduler == null) { //没有就通知结束
            // With no scheduler the task never runs, but the node is still reported finished, so
            // nodes that depend on it are not held up.
            callback.onFinish();
        } else {
            this.scheduler.execute(this.context, task, new TaskRunCallback() {
                @Override
                public final void onBegin() {
                    callback.onBegin();
                }

                @Override
                public final void onFinish() {
                    callback.onFinish();
                }
            });
        }
    }

    @Override
    public final void run() {
        // Runs on whichever thread calls it, without going through the scheduler.
        this.task.run(this.context);
    }
}
