package com.alibaba.android.sdk.calendar.auto;

/**
 * Where the calendar SDK writes its log, level by level.
 */
public interface CalsdkLogProvider {

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warning(String tag, String msg);

    void error(String tag, String msg);
}
