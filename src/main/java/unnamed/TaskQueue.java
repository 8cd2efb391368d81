package unnamed;

import com.alibaba.android.mozisdk.framework.schedule.Task;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The subscribe tasks of a scheduled subscriber, run on its scheduler: at most MAX_RUNNING at a
 * time, the waiting one of the highest priority first. A task that fails to be retried runs again;
 * one that succeeds or fails for good leaves the queue. Cancelling a task starts it (its onStart
 * takes back its request in flight and its late results are ignored).
 */
public final class TaskQueue {

    static final int MAX_RUNNING = 4;

    final ScheduledExecutorService scheduler;
    /** Tasks waiting and running, in the order they came. */
    final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Task> running = new ArrayList<>();
    /** With it, a running task that is cancelled is also started (its request taken back). */
    private final boolean cancelRunning;

    public TaskQueue(ScheduledExecutorService scheduler, boolean cancelRunning) {
        this.scheduler = scheduler;
        this.cancelRunning = cancelRunning;
    }

    /** Runs on the scheduler. */
    final void add(final Task task) {
        task.listener = new Task.TaskListener() {
            @Override
            public void onSuccess() {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        finish(task);
                    }
                });
            }

            @Override
            public void onFail(final boolean retry) {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (retry && running.contains(task) && !task.started) {
                            task.execute();
                        } else {
                            finish(task);
                        }
                    }
                });
            }
        };
        tasks.add(task);
        next();
    }

    final void finish(Task task) {
        tasks.remove(task);
        running.remove(task);
        next();
    }

    private void next() {
        while (running.size() < MAX_RUNNING) {
            Task best = null;
            for (Task task : tasks) {
                if (running.contains(task)) {
                    continue;
                }
                if (best == null || task.getPriority() > best.getPriority()) {
                    best = task;
                }
            }
            if (best == null) {
                return;
            }
            running.add(best);
            best.execute();
        }
    }

    /** Drops the matching tasks that wait; running ones too where the queue cancels running tasks. */
    public final void cancelTasks(Filter filter) {
        for (Task task : tasks) {
            if (!filter.filter(task)) {
                continue;
            }
            if (running.contains(task)) {
                if (!cancelRunning) {
                    continue;
                }
                task.start();
                running.remove(task);
            }
            tasks.remove(task);
        }
        next();
    }

    /** Drops the matching tasks, waiting or running, taking back the running ones' requests. */
    public final void abortTasks(Filter filter) {
        for (Task task : tasks) {
            if (filter.filter(task)) {
                task.start();
                tasks.remove(task);
                running.remove(task);
            }
        }
        next();
    }

    /** Forgets the matching tasks, waiting or running; a running one's result still comes. */
    public final void removeTasks(Filter filter) {
        for (Task task : tasks) {
            if (filter.filter(task)) {
                tasks.remove(task);
                running.remove(task);
            }
        }
        next();
    }

    /** Runs on the scheduler: every task is aborted. */
    final void destroy() {
        for (Task task : tasks) {
            task.start();
        }
        tasks.clear();
        running.clear();
    }

    /** Queues a task (posted to the scheduler). */
    static final class Add implements Runnable {
        private final TaskQueue queue;
        private final Task task;

        Add(TaskQueue queue, Task task) {
            this.queue = queue;
            this.task = task;
        }

        @Override
        public void run() {
            queue.add(task);
        }
    }

    /** Aborts every task (posted to the scheduler). */
    static final class Destroy implements Runnable {
        private final TaskQueue queue;

        Destroy(TaskQueue queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            queue.destroy();
        }
    }
}
