// Stand-in for the TV-casting SDK's log, which can't be had: its switch, tag and lines go to the
// platform log.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

public final class LogEx {
    private static boolean enabled;
    private static String tag = "LogEx";

    private LogEx() {
    }

    /** Turns the SDK's log on or off. */
    public static void a(boolean enable) {
        enabled = enable;
    }

    /** The tag the SDK's lines are written under. */
    public static void a(String logTag) {
        tag = logTag;
    }

    /** A line of the SDK, written while its log is on. */
    public static void b(String prefix, String msg) {
        if (enabled) {
            Log.i(tag, prefix + msg);
        }
    }
}
