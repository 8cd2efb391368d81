package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose paging can be locked (while an event on a page is dragged or zoomed).
 * reportPageSelected is true while the person pages by hand, false after a page set by code.
 */
public class ScrollControlViewPager extends ViewPager {
    private boolean canScroll = true;
    protected boolean reportPageSelected;
    /** The pager's scroll state: idle, dragged or settling. */
    protected int scrollState = SCROLL_STATE_IDLE;

    public ScrollControlViewPager(Context context) {
        this(context, null);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        reportPageSelected = false;
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        reportPageSelected = true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
