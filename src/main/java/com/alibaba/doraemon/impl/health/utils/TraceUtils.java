package com.alibaba.doraemon.impl.health.utils;

import com.alibaba.doraemon.trace.Trace;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLogger;

/**
 * The health monitors' trace, written to the app log. The last lines of each module are kept with
 * their time, so a warning can carry the module's trace of a span.
 */
public final class TraceUtils {
    private static final int MAX_KEPT_LINES = 1000;
    private static final Map<String, Deque<TraceLine>> KEPT = new HashMap<String, Deque<TraceLine>>();

    private TraceUtils() {
    }

    public static void trace(String module, String tag, String msg) {
        AppLogger.log(module, tag, msg);
        keep(module, tag + ": " + msg);
    }

    public static void trace(String module, String msg) {
        AppLogger.log(module, msg);
        keep(module, msg);
    }

    /** A traced operation of the module. */
    public static Trace startTrace(String module) {
        return new Trace(module, module);
    }

    /** Writes the module's kept lines traced from start to end, each "time line\n", to the stream. */
    public static void fill2OutputStream(OutputStream out, String module, Date start, Date end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        StringBuilder sb = new StringBuilder();
        synchronized (KEPT) {
            Deque<TraceLine> lines = KEPT.get(module);
            if (lines == null) {
                return;
            }
            for (TraceLine line : lines) {
                if (line.time >= start.getTime() && line.time <= end.getTime()) {
                    sb.append(format.format(new Date(line.time))).append(' ').append(line.text).append('\n');
                }
            }
        }
        try {
            out.write(sb.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            HealthLogUtil.log("TraceUtils", "fill trace failed: %s", e.toString());
        }
    }

    private static void keep(String module, String text) {
        synchronized (KEPT) {
            Deque<TraceLine> lines = KEPT.get(module);
            if (lines == null) {
                lines = new ArrayDeque<TraceLine>();
                KEPT.put(module, lines);
            }
            if (lines.size() >= MAX_KEPT_LINES) {
                lines.removeFirst();
            }
            lines.addLast(new TraceLine(System.currentTimeMillis(), text));
        }
    }

    private static final class TraceLine {
        final long time;
        final String text;

        TraceLine(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
