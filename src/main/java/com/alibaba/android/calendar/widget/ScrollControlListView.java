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
    private AbsListView.OnScrollListener scrollListener;

    public ScrollControlListView(Context context) {
        this(context, null);
    }

    public ScrollControlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolls are handed on from here, so a listener set later is told of scrolls only, not
        // at once as ListView tells a new listener.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setTouchMoving(boolean touchMoving) {
        this.touchMoving = touchMoving;
    }

    public void setOnScrollListViewListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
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
