package unnamed;

import owt.conference.subscribe.Task;

/**
 * Calls cancel() on every running task, then every pending task, then every retry task, and empties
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
            task.cancel();
        }
        scheduler.runningTasks.clear();
        for (Task task : scheduler.pendingTasks) {
            task.cancel();
        }
        scheduler.pendingTasks.clear();
        for (Task task : scheduler.retryTasks) {
            task.cancel();
        }
        scheduler.retryTasks.clear();
    }
}
