/*
 * Turns a task name into a DAG node by asking the task manager for the task, giving the node a
 * priority and attaching a LaunchTaskDagEntity that runs the task.
 */
package unnamed;

import com.alibaba.dingtalk.dag.IDAGNodeCreator;
import com.alibaba.dingtalk.dag.Priority;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

/**
 * description: 启动任务节点创建者
 */

public final class LaunchTaskNodeCreator implements IDAGNodeCreator {

    private final LaunchContext context;

    private final LaunchTaskManager taskManager;

    public LaunchTaskNodeCreator(LaunchContext context, LaunchTaskManager taskManager) {
        this.context = context;
        this.taskManager = taskManager;
    }

    @Override
    public final DagNode2 create(String name) {
        //获取任务
        ILaunchTask task = taskManager.getTask(name);
        if (task == null) {
            // A name the manager doesn't know produces no node.
            return null;
        }
        //创建DAG节点
        DagNode2 dagNode = new DagNode2(name);
        //根据任务设置节点优先级
        if (!task.isAsync()) { //同步任务
            // Sync tasks, which run on the main thread, get the highest priority; async tasks get
            // HIGH.
            dagNode.priority = Priority.IMMEDIATELY;
        }else { //异步任务
            dagNode.priority = Priority.HIGH;
        }
        dagNode.entity = new LaunchTaskDagEntity(context, task);
        return dagNode;
    }
}
