package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that survives the touch streams the support pager can't follow (a pointer index lost
 * mid-gesture throws there): such a touch is dropped.
 */
public class MotionTrackFixedViewPager extends ViewPager {

    public MotionTrackFixedViewPager(Context context) {
        super(context);
    }

    public MotionTrackFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
