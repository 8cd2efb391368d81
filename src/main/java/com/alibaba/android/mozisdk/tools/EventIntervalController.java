/*
 * Batches events from callers and hands the queued list to a callback at most once per minimum
 * interval. add queues an event and calls scheduleFlush, which either runs flushTask at once or
 * posts it on a main-looper Handler after a delay. flushTask delivers and empties the queue and
 * records when it ran. clear drops queued events and any posted flush, and emitNow runs a posted
 * flush early. Posted flushes run on the main looper, and the queue, flag and timestamp are shared
 * with no locking.
 */
package com.alibaba.android.mozisdk.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;

import java.util.LinkedList;
import java.util.List;

import unnamed.SessionLogger;

/**
 * <p>
 * 时间间隔控制器。
 * </p><br/>
 * <p>
 * 如果经常有事件发生，但我们进行分析时不需要那么频繁，可以每隔固定时间去处理
 * </p>
 *
 * @param <T> 事件类型
 */
public final class EventIntervalController<T> {

    private static final boolean DEBUG_MODE = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;

    /**
     * -1 means no flush has run yet, so the first add skips the interval check.
     */
    private long lastRunTimeMillis = -1L;
    private String tag;
    private int delayMillis;
    private int intervalMillis;
    private Callback<T> callback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pendingEvents = new LinkedList<T>();
    /**
     * True while flushTask is posted. It stops a second post, so further adds only join the queue.
     */
    private boolean flushScheduled = false;
    private final SessionLogger logger;

    private Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            flushScheduled = false;
            lastRunTimeMillis = SystemClock.elapsedRealtime();
            new StringBuilder("run! ").append(EventIntervalController.this);
            // 事件处理
            if (!pendingEvents.isEmpty()) {
                // The callback gets the live queue, which is cleared right after it returns, so a
                // callback that keeps the list sees it emptied.
                callback.onEvents(pendingEvents);
                pendingEvents.clear();
            }
        }
    };

    /**
     * 构造函数
     *
     * @param tag            id
     * @param delayMillis    距上次处理已超过最小间隔时，延迟处理事件的时间，单位：毫秒
     * @param intervalMillis 两次处理事件之间的最小间隔时间，单位：毫秒
     * @param callback       事件处理函数
     */
    public EventIntervalController(String tag, int delayMillis, int intervalMillis, Callback<T> callback) {
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.callback = callback;
        logger = new SessionLogger(toString());
    }

    /**
     * 事件触发，你只需要调用该方法即可
     *
     * @param event 触发的事件
     */
    public final void add(T event) {
        logger.log("onEvent");
        new StringBuilder("onEvent! ").append(this);
        pendingEvents.add(event);
        scheduleFlush();
    }

    private void scheduleFlush() {
        if (flushScheduled)
            return;
        long elapsed = SystemClock.elapsedRealtime();
        long interval = elapsed - lastRunTimeMillis;
        interval = Math.max(interval, 0);
        // 限制刷新间隔 intervalMillis,避免频繁刷新
        if (lastRunTimeMillis != -1 && interval < intervalMillis) {
            new StringBuilder("postDelayed:").append(interval).append("  ").append(this);
            flushScheduled = true;
            handler.postDelayed(flushTask, intervalMillis - interval);
        } else {
            new StringBuilder("runnable.run:").append(interval).append("  ").append(this);
            if (delayMillis > 0) {
                flushScheduled = true;
                handler.postDelayed(flushTask, delayMillis);
            } else {
                // With a zero or negative delay the callback runs synchronously inside add.
                flushTask.run();
            }
        }
    }

    /**
     * 清空未被处理的事件，并且不再触发处理函数
     */
    public final void clear() {
        logger.log("clearEvent");
        handler.removeCallbacks(flushTask);
        pendingEvents.clear();
        flushScheduled = false;
    }

    /**
     * 若已安排处理，则立即处理排队中的事件
     */
    public final void emitNow() {
        // When no flush is posted, the queue has already been delivered or cleared, so there is
        // nothing to emit.
        if (!flushScheduled) {
            return;
        }
        logger.log("emitNow");
        handler.removeCallbacks(flushTask);
        flushTask.run();
    }

    @Override
    public final String toString() {
        return tag + "-" + super.toString();
    }

    /**
     * 事件处理函数
     * @param <T> 事件类型
     */
    public interface Callback<T> {

        void onEvents(List<T> events);
    }


}
