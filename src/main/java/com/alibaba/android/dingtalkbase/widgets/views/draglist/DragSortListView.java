package com.alibaba.android.dingtalkbase.widgets.views.draglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are dragged by their handle view and dropped on another row; the drop listener
 * is told the row moved from and the row dropped on, both counted without the header views.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragHandleId;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragHandleViewId(int id) {
        this.dragHandleId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragFrom = onHandle((int) ev.getX(), (int) ev.getY()) ? pointToPosition((int) ev.getX(), (int) ev.getY()) : INVALID_POSITION;
            if (dragFrom != INVALID_POSITION) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && dropListener != null) {
                int headers = getHeaderViewsCount();
                dropListener.drop(from - headers, Math.max(0, to - headers));
            }
        }
        return true;
    }

    private boolean onHandle(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || dragHandleId == 0) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        return handle != null && handle.getVisibility() == VISIBLE
                && x >= row.getLeft() + handle.getLeft() && x < row.getLeft() + handle.getRight();
    }
}
