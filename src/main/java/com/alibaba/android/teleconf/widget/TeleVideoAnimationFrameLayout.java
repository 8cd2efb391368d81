package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that turns over (a rotation about its vertical axis): its listener hears the start, the
 * middle (edge on, where the content is swapped) and the end.
 */
public class TeleVideoAnimationFrameLayout extends FrameLayout {
    private static final long HALF_DURATION = 150L;

    private ApplyRotationAnimationListener listener;

    public TeleVideoAnimationFrameLayout(Context context) {
        this(context, null);
    }

    public TeleVideoAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(ApplyRotationAnimationListener listener) {
        this.listener = listener;
    }

    /** Turns the frame over once. */
    public void applyRotation() {
        if (listener != null) {
            listener.onApplyStart(this, true);
        }
        animate().cancel();
        setRotationY(0f);
        animate().rotationY(90f).setDuration(HALF_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onApplyProgress(TeleVideoAnimationFrameLayout.this, true);
                }
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(HALF_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onApplyEnd(TeleVideoAnimationFrameLayout.this, true);
                        }
                    }
                });
            }
        });
    }

    public interface ApplyRotationAnimationListener {
        void onApplyProgress(TeleVideoAnimationFrameLayout view, boolean show);

        void onApplyStart(TeleVideoAnimationFrameLayout view, boolean show);

        void onApplyEnd(TeleVideoAnimationFrameLayout view, boolean show);
    }
}
