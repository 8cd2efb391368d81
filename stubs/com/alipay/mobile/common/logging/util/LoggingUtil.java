// Stand-in for the maker's mobile logging library (its LoggingUtil): loads a native library
// through the system loader, and a library that is not packaged is skipped; writes a stack trace as text.
package com.alipay.mobile.common.logging.util;

public class LoggingUtil {
    public static boolean loadLibraryWitchCache(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** A throwable's stack trace as text; none for no throwable. */
    public static String throwableToString(Throwable t) {
        return t == null ? "" : android.util.Log.getStackTraceString(t);
    }
}
