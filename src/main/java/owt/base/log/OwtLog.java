/*
 * Static logging entry point that forwards every call to the installed Logger, or falls back to
 * android.util.Log when none is set. Without a logger only warnings and errors are printed, and
 * debug and info messages are dropped. The short d/w/e/i methods tag messages as LogType.ALL and
 * prefix fallback output with the module name, while log() passes type and module through
 * unchanged.
 */
package owt.base.log;

import android.util.Log;

public class OwtLog {

    private static final String MODULE = "OWT";
    /**
     * Shared by the whole process; setLogger(null) returns to the Android fallback.
     */
    private static Logger sLogger;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static boolean isEnabled() {
        return sLogger != null;
    }

    public static void d(String tag, String message) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Debug, tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Warning, tag, message);
        } else {
            Log.w(tag , MODULE + ": " + message);
        }
    }

    public static void e(String tag, String message) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Error, tag, message);
        } else {
            Log.e(tag , MODULE + ": " + message);
        }
    }

    public static void i(String tag, String message) {
        if (sLogger != null) {
            sLogger.log(Logger.LogType.ALL, Logger.LogLevel.Info, tag, message);
        }
    }

    /**
     * The type is used only by an installed Logger; the fallback ignores it and prints the message
     * without the module prefix.
     */
    public static void log(
            Logger.LogType type, Logger.LogLevel level, String module, String message) {
        if (sLogger != null) {
            sLogger.log(type, level, module, message);
        } else {
            switch (level) {
                case Debug:
                    break;
                case Info:
                    break;
                case Warning:
                    Log.w(module, message);
                    break;
                case Error:
                    Log.e(module, message);
                    break;
            }
        }
    }

    /**
     * Receiver installed with setLogger; it gets every message whatever its level.
     */
    public interface Logger {

        void log(LogType type, LogLevel level, String module, String message);

        enum LogType {
            ALL,
            WEBRTC,
            FIRE_EYE
        }

        enum LogLevel {
            Debug,
            Info,
            Warning,
            Error,
        }
    }
}
