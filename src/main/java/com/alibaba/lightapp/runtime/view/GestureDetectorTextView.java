package com.alibaba.lightapp.runtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/** A text view that tells its listener of a double tap; single taps go to its click listener as usual. */
public class GestureDetectorTextView extends TextView {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private OnDoubleTapListener doubleTapListener;
    private final GestureDetector gestureDetector;

    public GestureDetectorTextView(Context context) {
        this(context, null);
    }

    public GestureDetectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
