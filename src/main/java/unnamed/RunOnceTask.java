/*
 * Runs onRun only for the first runOnce call; the done flag is set under the lock, while onRun
 * itself runs outside it on the caller's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class RunOnceTask<T> {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean done = false;

    private final Object lock = new Object();

    public final void runOnce(T t) {
        synchronized (lock) {
            if (done) {
                return;
            }
            done = true;
        }
        onRun(t);
    }

    protected abstract void onRun(T t);
}
