package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that closes when dragged down: while it wants the gesture, a downward drag moves its
 * parent with the finger; let go past a third of its height it finishes, else it springs back to
 * its origin.
 */
public class DragToBottomFinishLayout extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnScrollOriginListener {
        void onOrigin();
    }

    private boolean wantInterceptEvent;
    private OnFinishListener onFinishListener;
    private OnScrollOriginListener onScrollOriginListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public DragToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public DragToBottomFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsWantInterceptEvent(boolean wantInterceptEvent) {
        this.wantInterceptEvent = wantInterceptEvent;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void setOnScrollOriginListener(OnScrollOriginListener listener) {
        this.onScrollOriginListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (wantInterceptEvent && event.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                parent.scrollTo(0, -(int) Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (-parent.getScrollY() > getHeight() / 3 && onFinishListener != null) {
                    onFinishListener.onFinish();
                } else {
                    parent.scrollTo(0, 0);
                    if (onScrollOriginListener != null) {
                        onScrollOriginListener.onOrigin();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
