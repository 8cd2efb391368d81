package com.alibaba.doraemon.impl.health.Statistics.traffic;

/**
 * Where the traffic counts go: the count event of a module, its trace line, and the VIP check of
 * an increment.
 */
public interface LogReporter<T> {
    void reportUTLog(String module, boolean isForeground, boolean isWifi, long size);

    /** A null uri is a module's summary; otherwise the line tells the traffic of that uri. */
    void reportTraceLog(String module, boolean isForeground, boolean isWifi, String uri, long size);

    void checkVIPWarn(int type, T info);
}
