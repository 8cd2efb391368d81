package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.CalendarDateConverter;

/**
 * The schedule's month pager: a month a page; a month paged to has its events loaded through the
 * pre-load listener.
 */
public class CalendarMonthViewPager extends CalendarBaseMonthViewPager {
    /** Whether the last page change came from the person's swipe. */
    public boolean userSwiped;
    private OnPageChangePreLoadListener preLoadListener;

    public interface OnPageChangePreLoadListener {
        void onPageChangePreLoad(CalendarDateConverter day);
    }

    public CalendarMonthViewPager(Context context) {
        this(context, null);
    }

    public CalendarMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangePreLoadListener(OnPageChangePreLoadListener listener) {
        preLoadListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            userSwiped = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSelectedBeanChanged(CalendarDateConverter selectedBean) {
        if (preLoadListener != null) {
            preLoadListener.onPageChangePreLoad(selectedBean);
        }
        userSwiped = false;
    }
}
