// Stand-in for the maker's mobile logging library (its TraceLogger interface): the logger the mini-app
// framework writes its trace lines through, by level.
package com.alipay.mobile.common.logging.api.trace;

public interface TraceLogger {
    void verbose(String operationType, String content);

    void debug(String operationType, String content);

    void info(String operationType, String content);

    void warn(String operationType, String content);

    void warn(String operationType, Throwable throwable);

    void warn(String operationType, String content, Throwable t);

    void error(String operationType, String content);

    void error(String operationType, Throwable e);

    void error(String operationType, String content, Throwable t);

    void print(String tag, String msg);

    void print(String tag, Throwable t);
}
