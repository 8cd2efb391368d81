package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("LogUtil", String.valueOf(parts[0]));
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /** Logs the parts under the tag, each as its text. */
    public static void log(String tag, Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        log(tag, sb.toString());
    }
}
