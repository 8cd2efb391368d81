/*
 * Counts down to a deadline measured against server time and hands the remaining time, as text, to
 * a callback about once a second. The constructor computes the deadline, registers the helper as
 * an attach-state listener on the view and schedules the first tick. Each run() formats the
 * remaining time on the handler thread, posts delivery to the UI thread and reposts itself unless
 * stop() has set the flag. Detaching the view removes the pending tick without setting the flag,
 * and reattaching calls start() again; stop() also unregisters the listener, so the view can no
 * longer restart it.
 */
package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.view.View;

import com.alibaba.android.dingtalk.live.util.HandlerUtils;
import unnamed.CallbackUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityUtils2;

final class AnchorTimeCountdownHelper implements View.OnAttachStateChangeListener, Runnable {

    private final View view;
    /**
     * offset is added as is while endTime is multiplied by 1000, so offset is in milliseconds and
     * endTime in seconds: offset 500 and endTime 2000 give 2,000,500.
     */
    private final long deadline; // 倒计时结束时间戳，单位毫秒
    /**
     * Read and written only inside synchronized(this), so a tick already running cannot repost
     * after stop() has cleared the queue.
     */
    private boolean stopped; // guarded by this
    /**
     * When null, ticks keep running but no text is delivered.
     */
    ITimeCallback callback; // 时间回调

    AnchorTimeCountdownHelper(View view, long offset, long endTime) {
        this.view = view;
        this.deadline = offset + endTime * 1000L;

        this.view.addOnAttachStateChangeListener(this);
        // The constructor already schedules a tick; a later start() from the caller still leaves
        // only one pending, because start() removes before posting.
        this.start();
    }

    @Override
    public final void run() {
        final long now = ActivityUtils2.getServerTime();
        // Goes negative once the deadline passes; the text then stays at zero but the ticks do not
        // stop on their own.
        final long deltaTime = deadline - now;
        final String text = AnchorTimeCountdownHelper.formatCountdown(deltaTime);

        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (callback != null)
                    callback.onLeftTime(text);
            }
        });

        // Reschedules itself on every tick until stop() is called.
        synchronized (this) {
            if (!stopped)
                HandlerUtils.postDelayedOnHandlerThread(this, 1000);
        }
    }

    // 传入毫秒
    public static String formatCountdown(long timeInMillis) {
        // Past deadlines are shown as zero rather than as a negative time.
        if (timeInMillis < 0)
            timeInMillis = 0;

        final String pattern = pickPattern(timeInMillis);

        final SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        // The duration is formatted as a GMT instant, so HH, mm and ss read as its own hours,
        // minutes and seconds: 3,725,000 ms gives "01:02:05". HH is hour of day, so 25 hours shows
        // as "01".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(timeInMillis);
    }

    private static String pickPattern(long timeInMillis) {
        // Exactly one hour or more uses the pattern with hours.
        boolean hasHour = timeInMillis >= TimeUnit.HOURS.toMillis(1);
        boolean isChinese = ActivityUtils2.isChineseLanguage();

        if (isChinese) {
            return chineseTimePattern(hasHour);
        } else {
            return asciiTimePattern(hasHour);
        }
    }

    final void start() {
        synchronized (this) {
            stopped = false;
            // Removing before posting keeps at most one pending tick however often start() is
            // called.
            HandlerUtils.removeFromHandlerThread(this);
            HandlerUtils.postDelayedOnHandlerThread(this, 1000);
        }
    }

    final void stop() {
        synchronized (this) {
            stopped = true;
            HandlerUtils.removeFromHandlerThread(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        start();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Only cancels the queued tick; stopped stays false so reattaching can resume.
        HandlerUtils.removeFromHandlerThread(this);
    }

    public interface ITimeCallback {
        void onLeftTime(String text);
    }

    private static String chineseTimePattern(boolean hasHour) {
        return hasHour ? "HH小时mm分ss秒" : "mm分ss秒";
    }

    private static String asciiTimePattern(boolean hasHour) {
        return hasHour ? "HH:mm:ss" : "mm:ss";
    }
}
