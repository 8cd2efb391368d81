/*
 * Self-rescheduling memory check that runs reportMemoryWarning on the worker thread and then posts
 * memoryStatistic.checkRunnable to the main handler again. The next check comes after 15 minutes
 * when the app is in the foreground and no warning was sent, and after 30 minutes otherwise.
 */
package com.alibaba.android.rimet.statistic;

import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;

public final class MemoryWarningTask implements Runnable {
    final MemoryStatistic memoryStatistic;
    final LifecycleMonitor monitor;

    public MemoryWarningTask(MemoryStatistic statistic, LifecycleMonitor lifecycleMonitor) {
        memoryStatistic = statistic;
        monitor = lifecycleMonitor;
    }

    @Override
    public final void run() {
        ActivityUtils2.getThread("MemoryStatistic").start("checkMemoryWarning", new Runnable() {
            @Override
            public void run() {
                boolean checkResult = memoryStatistic.reportMemoryWarning();
                AppLogger.log("memory_info", "MemoryStatistic", "checkMemoryWarning = " + String.valueOf(checkResult));
                // Removing any pending copy first leaves exactly one check queued after the
                // repost.
                HandlerUtils.getMainLooperHandler().removeCallbacks(memoryStatistic.checkRunnable);
                int interval = !monitor.isBackground() && !checkResult ? 900000 : 1800000;
                HandlerUtils.getMainLooperHandler().postDelayed(memoryStatistic.checkRunnable, interval);
            }
        });
    }
}
