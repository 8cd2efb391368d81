package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Dots that fill one by one while a call or a join is under way ("...", then again). */
public class DotsProgressBar extends View {
    private static final long STEP_MILLIS = 400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotsCount = 3;
    private int showDotsCount = 3;
    /** How many dots show now; all of them while stopped. */
    private int shown = 3;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            shown = shown >= showDotsCount ? 0 : shown + 1;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DotsProgressBar(Context context) {
        this(context, null);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        invalidate();
    }

    /** How many of the dots light up at most. */
    public void setShowDotsCount(int count) {
        showDotsCount = count;
        shown = count;
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            shown = 0;
            post(step);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        shown = showDotsCount;
        invalidate();
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotsCount <= 0) {
            return;
        }
        float cell = getWidth() / (float) dotsCount;
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < Math.min(shown, dotsCount); i++) {
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
