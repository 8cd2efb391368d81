package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Log of the user module: a tag and what is to be written, joined into one line.
 */
public final class Logger8 {
    private Logger8() {
    }

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p instanceof Object[] ? Arrays.deepToString((Object[]) p) : String.valueOf(p));
        }
        return sb.toString();
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    /** Logs an event of the user module by its name. */
    public static void logEvent(String event) {
        Log.i("user", event);
    }

    /** Logs the message made of the format and its arguments. */
    public static void logInfo(String format, Object... args) {
        Log.i("user", args.length == 0 ? format : String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        Log.e("user", args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void event(String event) {
        logEvent(event);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    /** Logs what the person did ("behavior") by its event and the formatted details. */
    public static void logBehavior(String event, String format, Object... args) {
        Log.i("user", event + " " + String.format(format, args));
    }

    public static void trackEventFormat(String event, String format, Object[] args) {
        logEvent(event + " " + String.format(format, args));
    }

    public static void debugFormat(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }

    /** Counts a click on the view as its statistics model says (its page and control). */
    public static void reportStatistics(android.view.View view, com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel model) {
        TrackerManager.getInstance().ctrlClicked(model.page, model.ctrlName, null);
    }
}
