package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The main-thread handler of the conference SDK, and its background scheduler. */
public final class MainHandler5 {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService sScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MainHandler5-bg");
        t.setDaemon(true);
        return t;
    });

    public static Handler getInstance() {
        return sHandler;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static Handler get() {
        return sHandler;
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        sHandler.post(runnable);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postBackground(Runnable runnable) {
        sScheduler.execute(runnable);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delayMs) {
        return sScheduler.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return sScheduler.schedule(runnable, delay, unit);
    }

    /** Runs first after the delay, then once each period, until cancelled. */
    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, long period, TimeUnit unit) {
        return sScheduler.scheduleAtFixedRate(runnable, delay, period, unit);
    }
}
