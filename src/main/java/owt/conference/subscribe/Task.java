package owt.conference.subscribe;

/**
 * A piece of subscribe work queued on TaskScheduler2: d() runs it (a()), e() cancels it (sets h, then c()),
 * b() gives its priority (a negative one keeps it queued). The scheduler sets f before d() and g when it queues it.
 */
public abstract class Task {
    public TaskListener f;
    public long g;
    public volatile boolean h;

    public abstract void a();

    public int b() {
        return 0;
    }

    public void c() {
    }

    /** How many times the scheduler ran the task before this run: 0 on the first, then 1, ... */
    private int runs = -1;

    public final void d() {
        runs++;
        a();
    }

    /** The current attempt (0 for the first run). */
    public final int f() {
        return runs;
    }

    /** The run failed: the scheduler frees its slot, and queues it to run again when retry is set. */
    public final void a(boolean retry) {
        if (f != null) {
            f.onFail(retry);
        }
    }

    public final void e() {
        h = true;
        c();
    }

    public interface TaskListener {
        void onSuccess();

        void onFail(boolean retry);
    }
}
