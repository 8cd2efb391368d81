package com.alibaba.android.slide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The frame of a vertically sliding list of pages: it holds the page shown, and a fling up or down
 * (while sliding is on) tells the listener to move to the next or the previous page.
 */
public class SlideContainerView extends FrameLayout {

    /** Told of a fling: +1 for the next page (a fling up), -1 for the previous one. */
    public interface OnSlideListener {
        void onSlide(int direction);
    }

    private boolean scrollable;
    private OnSlideListener slideListener;
    private final GestureDetector detector;

    public SlideContainerView(Context context) {
        this(context, null);
    }

    public SlideContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!scrollable || slideListener == null || Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                slideListener.onSlide(velocityY < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (scrollable && detector.onTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (scrollable && detector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
