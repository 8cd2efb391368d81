/*
 * Task queue that runs at most four tasks at once, taking waiting tasks by priority from
 * pendingTasks first and then from retryTasks. Every list change is posted to the executor. When a
 * task finishes, its listener removes it from runningTasks and starts the next task; a failed task
 * that asks for a retry goes into a bounded retry list instead of being dropped. The cancel
 * methods differ only in which lists they search: pending and retry, all three, or retry and
 * running.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import owt.base.utils.CollectionUtils;
import owt.base.utils.Filter;
import owt.conference.subscribe.Task;

public final class TaskScheduler2 {

    Executor executor;
    /**
     * Tasks waiting for their first run, in arrival order.
     */
    List<Task> pendingTasks = new LinkedList();
    /**
     * Tasks started and not yet finished or cancelled; its size is the number of busy slots.
     */
    List<Task> runningTasks = new LinkedList();
    /**
     * Failed tasks waiting to run again, oldest first.
     */
    List<Task> retryTasks = new LinkedList();
    /**
     * Upper bound on retryTasks; the oldest entries are evicted to make room.
     */
    int maxRetryQueue;
    private int maxConcurrent;
    /**
     * Refilling freed running slots after a cancel in cancelAll and cancelRetrying happens only
     * when this is true.
     */
    private boolean autoSchedule;

    public TaskScheduler2(Executor executor, boolean autoSchedule) {
        this.executor = executor;
        // Running slots: startNext does nothing while four tasks run.
        this.maxConcurrent = 4;
        this.maxRetryQueue = 2;
        this.autoSchedule = autoSchedule;
    }

    /**
     * Cancels matching tasks that have not started, in both the pending and the retry list;
     * running tasks go on.
     */
    public final void cancelQueued(final Filter<Task> filter) {
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                Iterator iterator;
                Task task;
                if (pendingTasks != null && filter != null) {
                    iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && pendingTasks == runningTasks) {
                                startNext();
                            }
                        }
                    }
                }
                if (retryTasks != null && filter != null) {
                    iterator = retryTasks.iterator();
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && retryTasks == runningTasks) {
                                startNext();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels matching tasks in every list; running ones are removed behind their listener's back,
     * and its later callback finds the task gone and is ignored.
     */
    public final void cancelAll(final Filter<Task> filter) {
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                Iterator iterator;
                Task task;
                if (pendingTasks != null && filter != null) {
                    iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && pendingTasks == runningTasks) {
                                startNext();
                            }
                        }
                    }
                }
                if (retryTasks != null && filter != null) {
                    iterator = retryTasks.iterator();
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && retryTasks == runningTasks) {
                                startNext();
                            }
                        }
                    }
                }
                if (runningTasks != null && filter != null) {
                    iterator = runningTasks.iterator();
                    int freed = 0;
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && runningTasks == runningTasks) {
                                freed++;
                            }
                        }
                    }
                    // Each freed running slot gets one startNext call after the scan, so no task
                    // starts in the middle of the iteration.
                    while (freed-- > 0) {
                        startNext();
                    }
                }
            }
        });
    }

    /**
     * Cancels matching tasks that are retrying or running, but leaves ones that have not started.
     */
    public final void cancelRetrying(final Filter<Task> filter) {
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                Iterator iterator;
                Task task;
                if (retryTasks != null && filter != null) {
                    iterator = retryTasks.iterator();
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && retryTasks == runningTasks) {
                                startNext();
                            }
                        }
                    }
                }
                if (runningTasks != null && filter != null) {
                    iterator = runningTasks.iterator();
                    int freed = 0;
                    while (iterator.hasNext()) {
                        task = (Task) iterator.next();
                        if (filter.filter(task)) {
                            task.cancel();
                            iterator.remove();
                            if (autoSchedule && runningTasks == runningTasks) {
                                freed++;
                            }
                        }
                    }
                    while (freed-- > 0) {
                        startNext();
                    }
                }
            }
        });
    }

    final void startNext() {
        // Full: the next task that finishes or is cancelled calls startNext again.
        if (runningTasks.size() >= maxConcurrent) {
            return;
        }
        // New work goes ahead of retries; the retry list is consulted only when pendingTasks
        // yields nothing.
        Task task = pollBest(pendingTasks);
        if (task == null) {
            task = pollBest(retryTasks);
        }
        if (task == null) {
            return;
        }
        runningTasks.add(task);
        final Task finished = task;
        // A fresh listener per start replaces any listener from an earlier run of a retried task.
        task.listener = new Task.TaskListener() {

            @Override
            public final void onSuccess() {
                // The list update is posted to the executor instead of done on the calling thread,
                // keeping every list change there.
                executor.execute(new Runnable() {

                    @Override
                    public final void run() {
                        // The contains check drops late callbacks for tasks a cancel already
                        // removed, so a slot is not freed twice.
                        if (runningTasks.contains(finished)) {
                            runningTasks.remove(finished);
                            startNext();
                        }
                    }
                });
            }

            @Override
            public final void onFail(final boolean retry) {
                executor.execute(new Runnable() {

                    @Override
                    public final void run() {
                        if (runningTasks.contains(finished)) {
                            runningTasks.remove(finished);
                            if (retry) {
                                // For example, with 2 retries queued, a third one evicts the
                                // oldest. Evicted tasks get no cancel() call.
                                while (!retryTasks.isEmpty() && retryTasks.size() >= maxRetryQueue) {
                                    retryTasks.remove(0);
                                }
                                retryTasks.add(finished);
                            }
                            // startNext runs after this bookkeeping, so a retried task can be
                            // picked straight away when nothing new is pending.
                            startNext();
                        }
                    }
                });
            }
        };
        // task.listener must be set before run(), because RetryCallback reads task.listener when a result arrives.
        task.run();
    }

    /**
     * Picks the task with the highest getPriority(); on ties the earliest one wins. Returns null and leaves
     * the list untouched when the list is empty or the best priority is negative.
     */
    private static Task pollBest(List<Task> tasks) {
        int highestPriority = Integer.MIN_VALUE;
        Task bestTask = null;
        if (CollectionUtils.isEmpty(tasks)) {
            return null;
        }
        for (Task task : tasks) {
            int taskPriority = task.getPriority();
            if (taskPriority > highestPriority) {
                bestTask = task;
                highestPriority = taskPriority;
            }
        }
        // A negative best priority, such as -1 from a RetrySubscribeTask whose stream is busy,
        // leaves every task waiting for a later startNext.
        if (highestPriority >= 0 && bestTask != null) {
            tasks.remove(bestTask);
            return bestTask;
        }
        return null;
    }
}
