package com.alibaba.android.dingtalk.feedscore.onecircle.scheduler;

/**
 * Whether a failed task is retried on its own, and how often at most.
 */
public interface RetryStrategy {
    boolean needAutoRetry();

    int getMaxRetryCount();
}
