package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches the touches of an emotion view: a press held past the long-press timeout begins a long
 * click, which ends when the press ends; a shorter press is a click.
 */
public class EmotionToucher implements View.OnTouchListener {

    /** Told of the long click's begin and end, and of clicks. */
    public interface TouchListener {
        void onBeginLongClick(View v);

        void onEndLongClick(View v);

        void onClick(View v);
    }

    protected final View targetView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TouchListener touchListener;
    private boolean longClicking;
    private final Runnable beginLongClick = new Runnable() {
        @Override
        public void run() {
            longClicking = true;
            if (touchListener != null) {
                touchListener.onBeginLongClick(targetView);
            }
        }
    };

    public EmotionToucher(View v) {
        this.targetView = v;
        v.setOnTouchListener(this);
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longClicking = false;
                handler.postDelayed(beginLongClick, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(beginLongClick);
                if (longClicking) {
                    longClicking = false;
                    if (touchListener != null) {
                        touchListener.onEndLongClick(v);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && touchListener != null) {
                    touchListener.onClick(v);
                }
                return true;
            default:
                return true;
        }
    }
}
