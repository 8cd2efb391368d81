/*
 * Runs a countdown on the main thread: start() fixes an absolute stop time and posts a message,
 * and the handler re-posts itself so onTick gets the remaining milliseconds about once per
 * interval until onFinish runs. pause() makes the handler drop its next message, cancel() removes
 * pending messages and detaches the handler, and isTimerFinishing is true only while onFinish
 * runs.
 */
package com.braletro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private long mPauseTime;
    private boolean mCancelled = false;
    private volatile boolean mPaused = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void cancel() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG);
            mCancelled = true;
            mHandler = null;
        }
    }

    public final synchronized CountDownTimer start() {
        // A cancelled timer has no handler, so start() then does nothing.
        if (mHandler == null) {
            return this;
        }

        if (mMillisInFuture <= 0) {
            isTimerFinishing = true;
            onFinish();
            isTimerFinishing = false;
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        // Only an unbounded duration waits one interval before the first tick; otherwise the first
        // message runs at once and onTick fires right away.
        if (Long.MAX_VALUE == mMillisInFuture) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        mCancelled = false;
        mPaused = false;
        return this;
    }

    public long pause() {
        // Returns the milliseconds left; the handler then drops its next message, which ends the
        // tick chain.
        mPauseTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mPaused = true;

        return mPauseTime;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public volatile boolean isTimerFinishing = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (mPaused)
                    return;

                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    if (mPaused)
                        return;
                    isTimerFinishing = true;
                    onFinish();
                    isTimerFinishing = false;
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took: with a 1000 ms interval and a 1300 ms
                    // onTick, delay is -300, raised to 700.
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += mCountdownInterval;

                    // cancel() inside onTick detaches the field, not this handler, so this flag is
                    // what stops the re-post.
                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
