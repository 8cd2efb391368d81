package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** The mail editor's scroll view, whose scrolling by touch can be locked (while the hand-writing pad is open). */
public class ComposeScrollView extends ScrollView {

    private boolean scrollable = true;

    public ComposeScrollView(Context context) {
        super(context);
    }

    public ComposeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
