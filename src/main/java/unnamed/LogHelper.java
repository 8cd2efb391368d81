/*
 * Joins varargs into one message, using String.valueOf directly for a single element and a
 * DDStringBuilder for several. logLive hands the result to AppLogger under the "live" tag, and log
 * simply delegates to logLive; logDebug builds the same text but writes it nowhere.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class LogHelper {

    public static void logDebug(Object... msgs) {
        if (msgs.length == 0) {
            return;
        }
        // The message is built but not output in this build
        if (msgs.length == 1) {
            String.valueOf(msgs[0]);
        } else {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object msg : msgs) {
                builder.append(String.valueOf(msg));
            }
        }
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
        }
    }

    /** A live screen's line, written like logLive. */
    public static void log(Object... msgs) {
        logLive(msgs);
    }

    public static void logLive(Object... msgs) {
        // Null or empty input returns early, so no blank "live" line is logged.
        if (msgs == null || msgs.length == 0) {
            return;
        }
        String message;
        if (msgs.length == 1) {
            message = String.valueOf(msgs[0]);
        } else {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            // Each element goes through String.valueOf, so a null part appears as "null" in the
            // message.
            for (Object msg : msgs) {
                builder.append(String.valueOf(msg));
            }
            message = builder.toString();
        }
        if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
        }
        AppLogger.log("live", null, message);
    }
}
