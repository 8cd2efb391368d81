package unnamed;

import android.util.Log;

/**
 * Log of the photo kit.
 */
public final class Logger {

    private static final String TAG = "photokit";

    /**
     * A fragment was asked for with no arguments, so none is built.
     */
    public static void warnNullArguments() {
        Log.w(TAG, "newInstance called with null arguments");
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    /** A url for the log: its path and query hidden, as they may name the person's files. */
    public static String mask(String url) {
        if (url == null) {
            return null;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return slash < 0 || url.indexOf("://") < 0 ? "***" : url.substring(0, slash) + "/***";
    }

    /** A line of the module's log, its text formatted with the arguments. */
    public static void log(String module, String format, Object[] args) {
        Log.i(module, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /** A line of the given parts, joined. */
    public static void debug(String tag, Object... parts) {
        Log.d(tag, StringUtils2.concat(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, StringUtils2.concat(parts));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        i(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        i(tag, String.format(format, args));
    }

    /** Logs a traced step by its name. */
    public static void trace(String event) {
        Log.i(TAG, "trace " + event);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** An info line of the given parts, joined, under the tag. */
    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void info(String tag, Object... parts) {
        i(tag, StringUtils2.concat(parts));
    }

    /** An info line of a category (a feature's log), its parts joined under the tag. */
    public static void logCategory(String category, String tag, Object... parts) {
        i(tag, category + ": " + StringUtils2.concat(parts));
    }

    /** A debug line of its parts (of any kind, each as its text) joined, under the first. */
    public static void log(Object... parts) {
        String[] texts = new String[parts == null ? 0 : parts.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(parts[i]);
        }
        Logger2.log(texts);
    }

    /** A warning of the tag, its text formatted with the arguments. */
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /** An info line of the given parts (of any kind), joined, under the tag. */
    public static void infoWithTag(String tag, Object... parts) {
        i(tag, StringUtils2.concat(parts));
    }

    /** An error line under the log's tag. */
    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /** An error of the tag, its text formatted with the arguments. */
    public static void error(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /** A click on the view, counted as the model's page and control. */
    public static void logClick(android.view.View view, com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel model) {
        Log.i(TAG, "click " + model.page + "/" + model.ctrlName);
    }
}
