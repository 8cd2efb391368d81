/*
 * Builds the DAG project that runs the launch tasks. It copies the blocking, persistence and
 * project-name settings from the task manager onto the builder. It installs a node creator that
 * turns each task name into a node. Then it adds one node per non-null task, linked to the
 * dependencies that are in the same batch.
 */
package unnamed;

import com.alibaba.dingtalk.dag.ExecuteMode;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 依赖策略
 */
public final class DagDependencyStrategy implements ILaunchTaskStrategy {
    @Override
    public final StrategyResult build(LaunchTaskManager taskProvider, LaunchContext launchContext, List tasks) {
        return buildGraph(taskProvider,launchContext,tasks);
    }

    /**
     * 构建任务依赖图
     */
    public static DagStrategyResult buildGraph(LaunchTaskManager taskProvider, LaunchContext launchContext, List<ILaunchTask> tasks) {
        LaunchLogger.log("launch","DAGDependencyStrategy begin----");
        //创建工程构造器
        DagProject.Builder builder = new DagProject.Builder();
        //阻塞模式
        if (taskProvider.isBlocking()) {
            // Block mode has to be set before any node is added, so the guard throws once add has
            // been called on this builder.
            if (builder.addCalled) {
                throw new IllegalStateException("setBlockMode can't be called when add has been called");
            }
            builder.executeMode = ExecuteMode.BLOCK;
            builder.project.executeMode = ExecuteMode.BLOCK;
            // The start and end nodes each get their own block handler when the project runs in
            // blocking mode.
            builder.startNode.blockHandler = new BlockHandler();
            builder.endNode.blockHandler = new BlockHandler();
        }
        //持久化
        if (taskProvider.isPersistent()) {
            builder.project.persistent = true;
        }
        //设置工程名
        String projectName = taskProvider.getProjectName();
        builder.project.name = projectName;
        // The start and end nodes carry the project name as well as the project itself.
        builder.startNode.projectName = projectName;
        builder.endNode.projectName = projectName;
        //创建节点信息
        LaunchTaskNodeCreator launchTaskNodeCreator = new LaunchTaskNodeCreator(launchContext, taskProvider);
        //节点创建者
        builder.nodeCreator = new DagCreatorAdapter(launchTaskNodeCreator);

        // With a null list the result wraps a project that has no task nodes.
        if (tasks == null) { //没任务直接返回
            return new DagStrategyResult(builder.build());
        }
        //任务名
        List<String> taskNames = new ArrayList<>();
        // All names are collected before any node is added, so dependencies can be filtered
        // against the whole batch whatever order the tasks come in.
        for (ILaunchTask taskHandler : tasks) {
            if (taskHandler == null) {
                continue;
            }
            taskNames.add(taskHandler.getName());
        }
        for (ILaunchTask task : tasks) {
            if (task == null) {
                continue;
            }
            List<String> names = task.dependencyOn();
            if (names == null || names.isEmpty()) {
                //构造节点
                builder.add(task.getName());
            } else {
                //移除没交给调度者调度的任务
                names.retainAll(taskNames);
                builder.add(task.getName()).dependsOn(names.toArray(new String[0]));
            }
        }
        LaunchLogger.log("launch","DAGDependencyStrategy end----");
        return new DagStrategyResult(builder.build());
    }
}
