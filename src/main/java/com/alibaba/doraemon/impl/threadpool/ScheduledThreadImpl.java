/*
 * Implements ScheduledThread by passing each scheduling call, arguments unchanged, to the runner
 * from TaskRunnerFactory.getRunner() and returning that runner's Future. The runner is looked up
 * on every call rather than stored, so instances hold no state.
 */
package com.alibaba.doraemon.impl.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadImpl implements ScheduledThread
{
    /**
     * Protected, so instances come from this package or subclasses, as ScheduledThreadFetcher
     * does.
     */
    protected ScheduledThreadImpl() {
    }

    public Future<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().schedule(runnable, delay, unit);
    }

    public <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().schedule(callable, delay, unit);
    }

    public Future<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public Future<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
