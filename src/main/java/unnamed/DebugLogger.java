package unnamed;

import android.util.Log;

/**
 * The modules' debug log, by tag.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d("user_debug", String.valueOf(msg));
    }

    /** Writes the dump file at the path to the debug log under the name. */
    public static void saveDump(String path, String name) {
        try {
            log(name, new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), "UTF-8"));
        } catch (java.io.IOException e) {
            log(name, "dump failed: " + e);
        }
    }

    /** Writes the entries of the preferences file to the debug log under its name. */
    public static void saveDump(android.content.SharedPreferences preferences, String name) {
        log(name, String.valueOf(new java.util.TreeMap<>(preferences.getAll())));
    }
}
