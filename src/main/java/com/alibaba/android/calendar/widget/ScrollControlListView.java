package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The schedule list: touchMoving is true while the person drags it (so the month and week views
 * follow only a scroll made by hand).
 */
public class ScrollControlListView extends ListView {
    public boolean touchMoving;

    public ScrollControlListView(Context context) {
        super(context);
    }

    public ScrollControlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchMoving(boolean touchMoving) {
        this.touchMoving = touchMoving;
    }

    public void setOnScrollListViewListener(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            touchMoving = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchMoving = false;
        }
        return super.onTouchEvent(ev);
    }
}
