package com.alibaba.android.mozisdk.mozi.client.subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The delayed task queue of a scheduled subscriber. Each task waits its delay on the thread
 * schedule, then runs; tasks of one target run one after another, and a task scheduled for a
 * target cancels the tasks of that target still waiting (they never run) and the one running (it
 * still finishes, but silently).
 */
public final class SubscribeSchedule {

    public interface ThreadSchedule {
        void postDelay(Runnable runnable, long delay);
    }

    public abstract static class Task {
        /** Set once a later task of the same target replaces this one, or the schedule is cleared. */
        public volatile boolean cancelled;

        SubscribeSchedule schedule;

        public abstract void execute();

        public abstract Object getTarget();

        public abstract boolean isUnsubscribe();

        /** Called by the task when its work is over; the next task of its target may run. */
        public void onFinish() {
            if (schedule != null) {
                schedule.finish(this);
            }
        }
    }

    private final ThreadSchedule threadSchedule;
    /** Tasks scheduled whose delay has not ended yet. */
    private final List<Task> delayed = new ArrayList<>();
    /** Per target, the task whose delay ended while another task of the target ran. */
    private final Map<Object, Task> ready = new HashMap<>();
    /** Per target, the task running. */
    private final Map<Object, Task> running = new HashMap<>();

    public SubscribeSchedule(ThreadSchedule threadSchedule) {
        this.threadSchedule = threadSchedule;
    }

    public void schedule(final Task task, long delay) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            task.schedule = this;
            Object target = task.getTarget();
            for (int i = delayed.size() - 1; i >= 0; i--) {
                Task waiting = delayed.get(i);
                if (waiting.getTarget() == target) {
                    waiting.cancelled = true;
                    delayed.remove(i);
                }
            }
            Task replaced = ready.remove(target);
            if (replaced != null) {
                replaced.cancelled = true;
            }
            Task current = running.get(target);
            if (current != null) {
                current.cancelled = true;
            }
            delayed.add(task);
        }
        threadSchedule.postDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (SubscribeSchedule.this) {
                    if (!delayed.remove(task) || task.cancelled) {
                        return;
                    }
                    if (running.containsKey(task.getTarget())) {
                        ready.put(task.getTarget(), task);
                        return;
                    }
                    running.put(task.getTarget(), task);
                }
                task.execute();
            }
        }, Math.max(0, delay));
    }

    final void finish(Task task) {
        Task next;
        synchronized (this) {
            if (running.get(task.getTarget()) != task) {
                return;
            }
            running.remove(task.getTarget());
            next = ready.remove(task.getTarget());
            if (next == null) {
                return;
            }
            running.put(next.getTarget(), next);
        }
        next.execute();
    }

    /** Drops the tasks that wait; a task running finishes, silently. */
    public void clear() {
        synchronized (this) {
            for (Task task : delayed) {
                task.cancelled = true;
            }
            delayed.clear();
            for (Task task : ready.values()) {
                task.cancelled = true;
            }
            ready.clear();
            for (Task task : running.values()) {
                task.cancelled = true;
            }
        }
    }
}
