package unnamed;

import android.util.Log;

/**
 * Trace lines of the app's flows, by tag.
 */
public class TraceLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private static final TraceLogger INSTANCE = new TraceLogger();
    private final java.util.Map<String, Long> started = new java.util.concurrent.ConcurrentHashMap<>();

    /** The tracer of timed flows (a native library's load, say): begun, then ended or failed. */
    public static TraceLogger instance() {
        return INSTANCE;
    }

    private static String keyOf(String name, String... ids) {
        return name + "|" + (ids == null || ids.length == 0 ? "" : ids[0]);
    }

    /**
     * A flow of the name starts, known by each of its ids (a list and the array made of it, say);
     * its end or failure names one of them first.
     */
    public void begin(String name, String... ids) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (ids == null || ids.length == 0) {
            started.put(keyOf(name), now);
        } else {
            for (String id : ids) {
                started.put(keyOf(name, id), now);
            }
        }
        log(name, "begin " + java.util.Arrays.toString(ids));
    }

    /** The flow ended; the last of ids is its result code ("0" for success). */
    public void end(String name, String... ids) {
        Long start = started.remove(keyOf(name, ids));
        long cost = start == null ? -1 : android.os.SystemClock.elapsedRealtime() - start;
        log(name, "end " + java.util.Arrays.toString(ids) + " cost " + cost);
    }

    /** The flow failed; ids carry its error codes after the flow's id. */
    public void fail(String name, String... ids) {
        started.remove(keyOf(name, ids));
        w(name, "fail " + java.util.Arrays.toString(ids));
    }
}
