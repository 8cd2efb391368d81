// Stand-in for the maker's logging framework (can't be had): a trace logger writing to logcat, and the
// process the code runs in.
package com.alipay.mobile.common.logging.api;

import android.app.Application;
import android.util.Log;

public class LoggerFactory {

    public static class TraceLogger {
        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static class ProcessInfo {
        public boolean isMainProcess() {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return app == null || !Application.getProcessName().contains(":");
            } catch (Exception e) {
                return true;
            }
        }
    }

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final ProcessInfo PROCESS_INFO = new ProcessInfo();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }
}
