package unnamed;

import owt.conference.subscribe.Task;

/**
 * Calls e() on every running task, then every pending task, then every retry task, and empties
 * each list. Listeners are not called.
 */
final class TaskClearer implements Runnable {

    final TaskScheduler2 scheduler;

    TaskClearer(TaskScheduler2 taskScheduler) {
        this.scheduler = taskScheduler;
    }

    @Override
    public final void run() {
        for (Task task : scheduler.runningTasks) {
            task.e();
        }
        scheduler.runningTasks.clear();
        for (Task task : scheduler.pendingTasks) {
            task.e();
        }
        scheduler.pendingTasks.clear();
        for (Task task : scheduler.retryTasks) {
            task.e();
        }
        scheduler.retryTasks.clear();
    }
}
