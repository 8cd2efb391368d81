package org.webrtc.mozi;

import android.util.Log;

/** Log of the media engine: goes to android.util.Log once enabled, from the given severity on. */
public class Logging {
    public enum Severity {
        LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static volatile Severity sMinSeverity = Severity.LS_INFO;

    public static void enableLogToDebugOutput(Severity severity) {
        sMinSeverity = severity;
    }

    public static void d(String tag, String message) {
        if (sMinSeverity.ordinal() <= Severity.LS_INFO.ordinal()) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (sMinSeverity.ordinal() <= Severity.LS_WARNING.ordinal()) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (sMinSeverity.ordinal() <= Severity.LS_ERROR.ordinal()) {
            Log.e(tag, message);
        }
    }
}
