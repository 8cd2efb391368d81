package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Log lines of one session object, under its tag. */
public final class SessionLogger {
    public final String tag;

    private volatile Thread owner;

    /** A debug line under the tag. */
    public void log(String message) {
        DDLog.d(tag, message);
    }

    public SessionLogger(String tag) {
        this.tag = tag;
    }

    /**
     * The object runs on one thread: the first thread that checks becomes its thread, and a check
     * from any other thread is logged as an error ({@code what} names the call, may be null).
     */
    public void checkThread(String what) {
        Thread current = Thread.currentThread();
        if (owner == null) {
            owner = current;
        } else if (owner != current) {
            DDLog.e(tag, "called on " + current.getName() + " instead of " + owner.getName()
                    + (what == null ? "" : ": " + what));
        }
    }

    /** A step of the session's flow: checked to run on its thread, then traced. */
    public void logStep(String step) {
        checkThread(step);
        trace(step);
    }

    /** A trace line of a call under the tag. */
    public void trace(String what) {
        DDLog.d(tag, what);
    }
}
