package com.alibaba.android.searchengine.proxy;

/**
 * Runs the local search engine's background jobs on the host's workers.
 */
public interface IExecutor {

    void execute(String name, int priority, Runnable runnable);
}
