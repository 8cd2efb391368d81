package com.alibaba.doraemon.impl.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The scheduled-thread artifact: runs work after a delay or periodically.
 */
public interface ScheduledThread {
    Future<?> schedule(Runnable runnable, long delay, TimeUnit unit);

    <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    Future<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit);

    Future<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit);
}
