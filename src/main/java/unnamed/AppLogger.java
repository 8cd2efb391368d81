package unnamed;

import android.util.Log;

import com.alibaba.doraemon.trace.Trace;

/**
 * The program's log: each line is tagged with its module and put together from its parts.
 */
public final class AppLogger {

    private AppLogger() {
    }

    /** Logs the parts after the module, joined, under the module's tag. */
    public static void log(String module, String... parts) {
        Log.i(module == null ? "AppLogger" : module, StringUtils2.concat((Object[]) parts));
    }

    public static void logWithModule(String module, String tag, String message) {
        Log.i(module == null ? "AppLogger" : module, StringUtils2.concat("[", tag, "] ", message));
    }

    /** An error worth reporting: logged at error level. */
    public static void report(String module, String tag, String message) {
        Log.e(module == null ? "AppLogger" : module, StringUtils2.concat("[", tag, "] ", message));
    }

    public static Trace startTrace(String module, String tag) {
        return new Trace(module, tag);
    }
}
