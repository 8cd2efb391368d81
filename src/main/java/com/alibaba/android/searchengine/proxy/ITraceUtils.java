package com.alibaba.android.searchengine.proxy;

/**
 * Writes the local search engine's trace lines to the host's log.
 */
public interface ITraceUtils {

    void trace(String tag, String op, String message);
}
