package unnamed;

import android.util.Log;

/** Debug log: the parts of a line joined, under the given tag (or the first part). */
public final class Logger10 {

    private Logger10() {
    }

    public static void log(String... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (parts.length == 1) {
            Log.d("Logger10", String.valueOf(parts[0]));
            return;
        }
        String[] rest = new String[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), StringUtils2.concat((Object[]) rest));
    }

    /** An error line of the given parts, joined, under the tag. */
    public static void e(String tag, Object... parts) {
        Log.e(tag, StringUtils2.concat(parts));
    }
}
