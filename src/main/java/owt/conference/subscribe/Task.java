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

    public final void d() {
        a();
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
