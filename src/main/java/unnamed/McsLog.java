/*
 * Sends a tagged message to the engine trace log with an "[mcs] " prefix.
 */
package unnamed;

import com.alibaba.android.mcslive.LiveEngine;

public final class McsLog {
    public static void log(String tag, String message) {
        LiveEngine.traceLog("[mcs] ", tag, message);
    }
}
