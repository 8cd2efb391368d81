/*
 * Counts elapsed time with ticks every half second, measured by SystemClock.elapsedRealtime, and
 * on the UI thread alternates between handing out the formatted time and calling onHalfTime.
 * startTicking replaces any pending tick with one 500 ms later; each run adds the time since the
 * last tick and reposts itself, and nothing here ends the loop.
 */
package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.os.SystemClock;

import com.alibaba.android.dingtalk.live.util.HandlerUtils;
import com.alibaba.wukong.CallbackUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeCountHelper implements Runnable {

    /**
     * Public, so callers can preset or reset it; run() only adds to it.
     */
    public long elapsedTime; // 计时时长
    private long lastTick; // 上次执行时间点（这里用系统真实时间）
    public ITimeCallback callback; // 时间回调
    boolean showFullTime; // 标识显示全部时间还是一半时间

    public final void startTicking() {
        HandlerUtils.removeFromHandlerThread(this);
        HandlerUtils.postDelayedOnHandlerThread(this, 500); // 半秒回调一次
    }

    @Override
    public final void run() {
        final long now = SystemClock.elapsedRealtime();
        // The first run adds 0, so the 500 ms before it is not counted. lastTick is never reset,
        // so after a pause the gap is counted at the next run.
        if (lastTick == 0) {
            lastTick = now;
        }

        elapsedTime += now - lastTick;
        lastTick = now;

        // Strictly greater: exactly 3,600,000 ms uses "mm:ss" and shows "00:00", one ms more shows
        // "01:00:00".
        final String pattern = elapsedTime > TimeUnit.HOURS.toMillis(1) ? "HH:mm:ss" : "mm:ss";
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        final String text = sdf.format(elapsedTime);

        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    // Starts false, so the first delivered tick calls onHalfTime and the next
                    // onTime; each kind comes once a second. The flag flips only when a callback
                    // is set.
                    if (showFullTime) {
                        callback.onTime(text);
                    } else {
                        callback.onHalfTime();
                    }
                    showFullTime = !showFullTime;
                }
            }
        });

        // Reposts with no stop check; only removing it from the handler ends the ticks.
        HandlerUtils.postDelayedOnHandlerThread(this, 500);
    }

    public interface ITimeCallback {
        void onTime(String text);

        void onHalfTime();
    }
}
