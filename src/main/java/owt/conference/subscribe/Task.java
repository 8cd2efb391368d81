package owt.conference.subscribe;

/**
 * A piece of subscribe work queued on TaskScheduler2: run() runs it (execute()), cancel() cancels it (sets cancelled,
 * then onCancel()), getPriority() gives its priority (a negative one keeps it queued). The scheduler sets listener
 * before run() and enqueuedAt when it queues it.
 */
public abstract class Task {
    public TaskListener listener;
    public long enqueuedAt;
    public volatile boolean cancelled;

    public abstract void execute();

    public int getPriority() {
        return 0;
    }

    public void onCancel() {
    }

    /** How many times the scheduler ran the task before this run: 0 on the first, then 1, ... */
    private int runs = -1;

    public final void run() {
        runs++;
        execute();
    }

    /** The current attempt (0 for the first run). */
    public final int getAttempt() {
        return runs;
    }

    /** The run failed: the scheduler frees its slot, and queues it to run again when retry is set. */
    public final void fail(boolean retry) {
        if (listener != null) {
            listener.onFail(retry);
        }
    }

    public final void cancel() {
        cancelled = true;
        onCancel();
    }

    public interface TaskListener {
        void onSuccess();

        void onFail(boolean retry);
    }
}
