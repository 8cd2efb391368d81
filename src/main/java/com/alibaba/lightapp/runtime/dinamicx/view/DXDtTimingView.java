package com.alibaba.lightapp.runtime.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

import unnamed.TimeFormatUtils;

/**
 * A text that counts the time since its start ("mm:ss", "HH:mm:ss" from an hour on): while it is attached
 * it ticks each second, telling its listener the new text (or showing it itself without one).
 */
public class DXDtTimingView extends TextView {

    /** Told the elapsed time's text at each tick. */
    public interface OnTimingListener {
        void onTiming(String text);
    }

    /** When the counting started, in ms since the epoch. */
    public long startTime;
    public OnTimingListener timingListener;
    /** Whether a tick is due (the view counts). */
    public boolean isTiming;
    public boolean isAttached;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTiming(computeElapsed());
        }
    };

    public DXDtTimingView(Context context) {
        super(context);
    }

    /** The time since the start; none before it. */
    public long computeElapsed() {
        return Math.max(0L, System.currentTimeMillis() - startTime);
    }

    /** Shows the elapsed time and, while the view is attached, ticks again a second later. */
    public void updateTiming(long elapsed) {
        // The next tick is due before the text is told, so a listener that renders again sees it counting.
        removeCallbacks(tick);
        isTiming = isAttached;
        if (isTiming) {
            postDelayed(tick, 1000L);
        }
        String text = TimeFormatUtils.formatTimestamp(elapsed);
        if (timingListener != null) {
            timingListener.onTiming(text);
        } else {
            setText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        isTiming = false;
        removeCallbacks(tick);
    }
}
