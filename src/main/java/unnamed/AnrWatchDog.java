package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.utils.SimpleEventBus;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread during a conference: a check posted to it must run before the next one
 * (AnrWatchDog$3, every 3 seconds); when it has not, the main thread is stuck, and its stack is
 * written to the dump file and "anr_occur_event" is posted once for that stall. A normal stop
 * deletes the dump, so a dump found later tells of a run that ended while stuck.
 */
public final class AnrWatchDog {
    static final String DUMP_FILE_NAME = "anr_dump.log";

    /** Where the main thread's stack is written when it is found stuck. */
    public File dumpFile;
    /** The main thread's handler the checks are posted to (made by AnrWatchDog$2). */
    public Handler handler;
    /** Runs the checks. */
    public Timer timer;

    private final AtomicBoolean answered = new AtomicBoolean(true);
    private boolean stalled;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            answered.set(true);
        }
    };

    /** Whether the log folder holds the dump of a stuck main thread. */
    public static boolean hasAnr(File logDir) {
        return logDir != null && new File(logDir, DUMP_FILE_NAME).exists();
    }

    void check() {
        Handler mainHandler = this.handler;
        if (mainHandler == null) {
            return;
        }
        if (answered.compareAndSet(true, false)) {
            stalled = false;
            mainHandler.post(answer);
            return;
        }
        if (!stalled) {
            stalled = true;
            DDLog.d("AnrWatchDog", "main thread is stuck");
            dump();
            SimpleEventBus.getDefault().postEvent("anr_occur_event", null);
        }
    }

    private void dump() {
        File file = this.dumpFile;
        if (file == null) {
            return;
        }
        StringBuilder builder = new StringBuilder("main thread stuck at ").append(ActivityUtils2.now()).append('\n');
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            builder.append("\tat ").append(element).append('\n');
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(builder.toString());
        } catch (IOException e) {
            DDLog.error("AnrWatchDog", "[dump] " + e.getMessage());
        } finally {
            com.alibaba.doraemon.image.utils.Closeables.closeQuietly(writer);
        }
    }

    public void stop() {
        DDLog.d("AnrWatchDog", "stop watching anr");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dumpFile != null) {
            dumpFile.delete();
        }
    }
}
