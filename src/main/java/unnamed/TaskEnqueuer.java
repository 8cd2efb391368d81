package unnamed;

import android.os.SystemClock;

import owt.conference.subscribe.Task;

/**
 * Runs on the queue's executor. It stamps task.enqueuedAt with elapsedRealtime and then tries to start work
 * right away.
 */
final class TaskEnqueuer implements Runnable {

    final TaskScheduler2 scheduler;
    final Task task;

    TaskEnqueuer(TaskScheduler2 taskScheduler, Task task) {
        this.scheduler = taskScheduler;
        this.task = task;
    }

    @Override
    public final void run() {
        scheduler.pendingTasks.add(task);
        task.enqueuedAt = SystemClock.elapsedRealtime();
        scheduler.startNext();
    }
}
