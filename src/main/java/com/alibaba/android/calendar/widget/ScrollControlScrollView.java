package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view whose scrolling can be locked (while an event in the day view is dragged or
 * zoomed), and which tells a listener of each scroll change and of the scroll coming to rest.
 */
public class ScrollControlScrollView extends ScrollView {

    public interface OnScrollViewChangeListener {
        void onScrollChange();

        void onScrollStop();
    }

    private boolean canScroll = true;
    private OnScrollViewChangeListener listener;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollStop();
            }
        }
    };

    public ScrollControlScrollView(Context context) {
        super(context);
    }

    public ScrollControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnScrollViewChangerListener(OnScrollViewChangeListener listener) {
        this.listener = listener;
    }

    public void scrollToY(int y) {
        scrollTo(getScrollX(), y);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange();
            // The scroll has stopped once no change follows within 100 ms.
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, 100);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll ? super.onTouchEvent(ev) : false;
    }
}
