package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class ImLogger {

    private ImLogger() {
    }

    public static void log(String tag, String[] parts) {
        String[] all = new String[(parts == null ? 0 : parts.length) + 1];
        all[0] = tag;
        if (parts != null) {
            System.arraycopy(parts, 0, all, 1, parts.length);
        }
        log(all);
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("ImLogger", String.valueOf(parts[0]));
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    /** A line of any values under the tag. */
    public static void log(String tag, Object... parts) {
        Log.d(tag, StringUtils2.concat(parts));
    }
}
