package com.alibaba.android.teleconf.mozi.v3.conf.collaborative;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The shared document's container; while told to, it keeps touches from the document (a forced
 * follow).
 */
public class CollaborativeFrameLayout extends FrameLayout {
    private boolean interceptTouchEvent;

    public CollaborativeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interceptTouchEvent || super.onTouchEvent(event);
    }
}
