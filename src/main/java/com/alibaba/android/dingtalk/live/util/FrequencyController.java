/*
 * Runs an action only when its strategy's condition allows it, and ignores a null strategy. The
 * interval strategy lets its task through at most once per interval, using the elapsed-realtime
 * clock, which counts from boot and is not moved by wall-clock changes.
 */
package com.alibaba.android.dingtalk.live.util;

import android.os.SystemClock;

/**
 * 频率控制相关工具类
 */
public final class FrequencyController {
    public static void runIfAllowed(IFrequencyStrategy frequencyStrategy) {
        if (frequencyStrategy != null && frequencyStrategy.condition()) {
            frequencyStrategy.action();
        }
    }

    public interface IFrequencyStrategy {
        boolean condition();
        void action();
    }

    public static final class IntervalFrequencyStrategy implements IFrequencyStrategy {
        private Runnable task;
        private int intervalMs;
        private long lastTriggerTime;

        public IntervalFrequencyStrategy(int intervalMs, Runnable task) {
            this.intervalMs = intervalMs;
            this.task = task;
            // The clock starts at construction, so a call less than intervalMs after creating the
            // strategy is refused too; with 1000 ms, a call at 400 ms returns false.
            this.lastTriggerTime = SystemClock.elapsedRealtime();
        }

        @Override
        public boolean condition() {
            long now = SystemClock.elapsedRealtime();
            // condition has a side effect: a pass resets the timer, while refusals do not, so
            // calls at 400, 900 and 1000 ms let only the 1000 ms one through.
            if (now - lastTriggerTime < intervalMs) {
                return false;
            }

            lastTriggerTime = now;
            return true;
        }

        @Override
        public void action() {
            if (task != null) {
                task.run();
            }
        }
    }
}
