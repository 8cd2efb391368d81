package com.selrovel.protocol.android.log;

import com.alibaba.doraemon.utils.AppUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Figures of the long connection, written to the trace log.
 */
public class StatisticsWorker {
    public static final AtomicInteger ipcExpCount = new AtomicInteger();

    /**
     * A call to one of the app's providers from another app.
     */
    public static void commitIPCExp(int uid) {
        int count = ipcExpCount.incrementAndGet();
        TraceLogger.w("[stat] ipc from foreign uid %d, %d so far", uid, count);
    }

    /**
     * A payload moved through shared memory: written by the sender or read by the receiver.
     */
    public static void commitSharedMemory(boolean success, boolean write, long cost, long size) {
        TraceLogger.i("[stat] shared memory %s %s %d bytes in %d ms", write ? "write" : "read",
                success ? "ok" : "failed", size, cost);
    }

    /**
     * "1" while the app is in the background, "0" in the foreground.
     */
    public static String getBackgroundValue() {
        return AppUtil.isAppBackgroundCompat() ? "1" : "0";
    }

    /**
     * One call between processes: its url, status code, cost and whether the app was in the
     * background.
     */
    public static void commitIpc(String url, int code, long cost, String background, int count, boolean retry) {
        TraceLogger.i("[stat] ipc %s %d in %d ms bg %s count %d retry %s", url, code, cost, background, count, retry);
    }
}
