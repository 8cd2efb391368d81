/*
 * Wraps an ActionCallback so only the first of success, error or time-out is passed on. A positive
 * timeout posts this object on the main handler; whichever of onSuccess, onFailure or run takes
 * the lock first sets completed, and the others then do nothing.
 */
package unnamed;

import java.util.concurrent.Executor;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.thread.ThreadHelper;

public abstract class TimeoutCallback<T> implements Runnable, ActionCallback<T> {

    private boolean completed;
    /**
     * Used only for the time-out error; stays null when timeoutMs is 0 or less.
     */
    private Executor callbackExecutor;

    public TimeoutCallback(long timeoutMs, Executor callbackExecutor) {
        if (timeoutMs > 0) {
            this.callbackExecutor = callbackExecutor;
            ThreadHelper.getMainHandler().postDelayed(this, timeoutMs);
        }
    }

    @Override
    public void onSuccess(T result) {
        synchronized (this) {
            if (!this.completed) {
                handleSuccess(result);
                completed = true;
            }
            // Removing the timer is harmless when it has already run, since completed is then set.
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    public abstract void handleSuccess(T result);

    @Override
    public void onFailure(OwtError error) {
        synchronized (this) {
            if (!this.completed) {
                handleError(error);
                this.completed = true;
            }
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    public abstract void handleError(OwtError error);

    @Override
    public void run() {
        synchronized (this) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            // Without an executor the time-out error is raised on the main handler's thread; real
            // results reach handleSuccess and handleError on whatever thread calls onSuccess or
            // onFailure.
            if (callbackExecutor == null) {
                handleError(new OwtError(10408, "action time out"));
            } else {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleError(new OwtError(10408, "action time out"));
                    }
                });
            }
        }
    }
}
