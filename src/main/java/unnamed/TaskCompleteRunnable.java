/*
 * Runs on the queue's task thread after a task reports completion. It removes the task from the
 * queue's key map and running list, then has the queue start the next waiting task.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.queue.DDBaseTask;

final class TaskCompleteRunnable implements Runnable {

    final TaskQueueImpl queue;
    final DDBaseTask task;

    TaskCompleteRunnable(final TaskQueueImpl queue, final DDBaseTask task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public final synchronized void run() {
        String key = task.key;
        queue.unregisterTask(key);
        if (task != null) {
            LogReporter2.logInfo("ddQueue", "DDTaskQueue", StringUtils2.concat("Task.removeFromRunningQueue:  key=", task.key));
            synchronized (queue.runningQueue) {
                queue.runningQueue.remove(task);
            }
        }
        // Called after the removal, so runningCount has dropped below the limit of 1 and a waiting
        // task can start; otherwise the queue would stay full.
        queue.startNextTask();
    }
}
