package unnamed;

import android.util.Log;

/**
 * Trace log of a module: single formatted lines, or a trace whose appended lines are written
 * together on flush.
 */
public class TraceLog {
    private final String tag;
    private final StringBuilder lines = new StringBuilder();

    public TraceLog(String tag) {
        this.tag = tag;
    }

    /** Logs the format with its arguments ("%s" placeholders) under the tag. */
    public static void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void logException(Exception e, String where) {
        Log.w("TraceLog", where, e);
    }

    public synchronized void append(String line) {
        lines.append(line).append('\n');
    }

    public synchronized void flush() {
        if (lines.length() > 0) {
            Log.i(tag, lines.toString());
            lines.setLength(0);
        }
    }
}
