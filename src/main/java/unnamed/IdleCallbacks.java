/*
 * Runs a task once, on the main thread, after startup has gone quiet. Only the first call to
 * postWhenIdle takes effect, and the shared atomic flag drops every later call. Once the main
 * looper reaches the posted runnable, the task runs at once outside the process picked by
 * CurrentProcessUtil. Inside that process it goes through a Choreographer frame callback where the
 * API level allows.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IdleCallbacks {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final AtomicBoolean posted = new AtomicBoolean(false);

    public static void postWhenIdle(final Runnable task) {
        // compareAndSet lets only one caller, from any thread, win the post. Nothing here resets
        // the flag, so later tasks are never run.
        if (posted.compareAndSet(false, true)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // In any process other than the desired one, the task runs directly without
                    // waiting for frames.
                    if (!CurrentProcessUtil.isDesiredProcess()) {
                        task.run();
                    } else {
                        // Choreographer was added in API 16, so older devices run the task
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            try {
                                // The callback gets the current nanoTime as its reference point,
                                // together with the task.
                                IdleFrameCallback callback = new IdleFrameCallback(System.nanoTime(), task);
                                Choreographer.getInstance().postFrameCallback(callback);
                            } catch (Throwable t) {
                                // If the frame callback cannot be posted, the error is logged and
                                // the task still runs, so it is never lost.
                                LaunchRegistry.getLogger().e("IdleChecker", "IdleChecker postFrameCallback error:" + t.getMessage());
                                task.run();
                            }
                        } else {
                            task.run();
                        }
                    }
                }
            });
        }
    }
}
