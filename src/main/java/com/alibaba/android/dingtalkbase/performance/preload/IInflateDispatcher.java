package com.alibaba.android.dingtalkbase.performance.preload;

/** Runs the inflate requests of async layout inflaters off the main thread, and drops those waiting. */
public interface IInflateDispatcher {
    void enqueue(AsyncLayoutInflaterPlus creator, AsyncLayoutInflaterPlus.InflateRequest request);

    /** Drops the creator's requests that have not run yet. */
    void stopInflateRequest(AsyncLayoutInflaterPlus creator);
}
