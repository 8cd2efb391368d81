package unnamed;

import com.alibaba.android.slide.util.ILog;

/** Where the IM log lines that the live module wants are written; the live module sets it at start. */
public final class LogManager {
    private static volatile ILog logger;

    private LogManager() {
    }

    public static void setLogger(ILog log) {
        logger = log;
    }
}
