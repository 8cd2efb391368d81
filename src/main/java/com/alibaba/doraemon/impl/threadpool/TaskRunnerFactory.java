package com.alibaba.doraemon.impl.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one scheduled runner of the doraemon library.
 */
public class TaskRunnerFactory {
    private static volatile ScheduledExecutorService runner;

    public static ScheduledExecutorService getRunner() {
        if (runner == null) {
            synchronized (TaskRunnerFactory.class) {
                if (runner == null) {
                    final AtomicInteger count = new AtomicInteger();
                    runner = Executors.newScheduledThreadPool(2, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "doraemon-scheduled-" + count.incrementAndGet());
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return runner;
    }
}
