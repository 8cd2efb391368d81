package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Writes the device log (logcat) as it stands into a file. */
public final class LogcatDumper {
    private static final long TIMEOUT_SECONDS = 10;

    private LogcatDumper() {
    }

    /** Dumps the log buffer into the file and waits for it (10 s at most); a failure is only logged. */
    public static void dump(File file) {
        if (file == null) {
            return;
        }
        Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-d", "-v", "threadtime", "-f", file.getPath())
                    .redirectErrorStream(true).start();
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                DDLog.error("LogcatDumper", "dump timed out");
            }
        } catch (Exception e) {
            DDLog.error("LogcatDumper", "dump failed: " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
