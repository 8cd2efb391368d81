// Stand-in for the maker's crash reporter: hears each report before and after it is sent.
package com.alibaba.motu.crashreporter;

public interface ICrashReportSendListener {
    void beforeSend(CrashReport report);

    void afterSend(boolean success, CrashReport report);

    String getName();
}
