package com.alibaba.doraemon.impl.health.trace;

/**
 * Writes a counted value of a channel to the health trace.
 */
public interface CountLogHandler {
    void saveToTrace(String type, String channel, String uri, String value, int count);
}
