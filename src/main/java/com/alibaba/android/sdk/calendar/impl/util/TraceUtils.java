/*
 * Writes calendar log lines into the trace artifact obtained from Doraemon. For each call, trace
 * joins its arguments and opens a trace under a per-user "openId/calendar" path. It records the
 * text at error level and ends the trace in a finally block, so a started trace is closed even if
 * recording throws. CalendarTrace wraps the possibly absent Trace, so that when the artifact is
 * missing the calls do nothing.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.wukong.auth.AuthService;

import java.io.File;

import unnamed.StringUtils2;

/**
 * Desc: 统一链路操作.
 */
public class TraceUtils {
    /**
     * 是否允许打印日志
     */
    static final boolean ENABLE_LOG = true;

    private static final String TRACE_MODULE_CALENDAR = "calendar";

    /**
     * trace opens one of these unnamed traces for every logged line.
     */
    private static CalendarTrace startTrace() {
        return startTrace("");
    }

    /**
     * 开始新的链路操作.
     * @param name 连路名称
     * @return {@link CalendarTrace}
     */
    public static CalendarTrace startTrace(String name) {
        // Fetched on every call; it may be null, which CalendarTrace tolerates.
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        // String.valueOf turns a null openId into "null" rather than failing.
        String userKey = String.valueOf(AuthService.getInstance().getOpenId());
        if (trace != null){
            // The path joins the user key, the platform file separator and "calendar", e.g.
            // "42/calendar" on Android.
            trace.startTrace(name, StringUtils2.join(userKey, File.separator, TRACE_MODULE_CALENDAR));
        }
        return new CalendarTrace(trace);
    }

    /**
     * 结束链路操作.
     * @param calendarTrace 链路对象
     */
    public static void endTrace(CalendarTrace calendarTrace){
        if (calendarTrace != null) {
            calendarTrace.endTrace();
        }
    }

    /**
     * 开始链路跟踪记录.
     */
    public static void trace(String... params) {
        // Null or missing arguments return before any trace is opened.
        if (params == null || params.length == 0) {
            return;
        }

        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        for (String param : params) {
            sb.append(param);
        }

        String saveParams = sb.toString();
        CalendarTrace calendarTrace = null;
        try {
            calendarTrace = startTrace();
            if (calendarTrace != null && !TextUtils.isEmpty(saveParams)) {
                // Every message goes through error regardless of content, so all calendar trace
                // lines land at error level.
                calendarTrace.error(saveParams);
            }
        } finally {
            // Runs even if startTrace or error throws, and endTrace accepts a null wrapper.
            endTrace(calendarTrace);
        }
    }

    /**
     * 日历链路操作.
     */
    static class CalendarTrace {
        /**
         * May be null when the TRACE artifact is unavailable; each method checks it before use.
         */
        private final Trace mTrace;

        /**
         * 带链路跟踪.
         * @param trace 链路实现
         */
        public CalendarTrace(Trace trace) {
            mTrace = trace;
        }

        /**
         * 打印信息日志.
         * @param params 日志内容
         */
        public void info(String... params) {
            String saveParams = buildParams(params);
            if (!TextUtils.isEmpty(saveParams)) {
                if (mTrace != null) {
                    mTrace.info(saveParams);
                }
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    // 调试模式下无额外输出
                }
            }
        }

        /**
         * 打印错误信息.
         * @param params 日志内容
         */
        void error(String... params) {
            String saveParams = buildParams(params);
            if (!TextUtils.isEmpty(saveParams)) {
                if (mTrace != null) {
                    mTrace.error(saveParams);
                }
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    // 调试模式下无额外输出
                }
            }
        }

        /**
         * 拼接字符串.
         * @param params 日志内容
         * @return 返回拼接后的字符串
         */
        private String buildParams(String[] params) {
            // Null or empty input yields "", which info and error treat as nothing to log.
            if (params == null || params.length == 0) {
                return "";
            }

            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            for (String param : params) {
                sb.append(param);
            }

            return sb.toString();
        }

        /**
         * 结束链路操作.
         */
        void endTrace() {
            if (mTrace != null) {
                mTrace.endTrace();
            }
        }
    }
}
