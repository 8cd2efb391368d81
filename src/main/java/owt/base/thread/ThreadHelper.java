package owt.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The main-thread handler and the shared scheduler of the OWT client. */
public final class ThreadHelper {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService sScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "owt-scheduler");
        t.setDaemon(true);
        return t;
    });

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static ScheduledExecutorService getScheduler() {
        return sScheduler;
    }
}
