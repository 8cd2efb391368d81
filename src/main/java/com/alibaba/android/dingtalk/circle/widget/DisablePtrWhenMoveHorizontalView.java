package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** A pull-to-refresh frame that lets a horizontal swipe (between pages) pass without pulling. */
public class DisablePtrWhenMoveHorizontalView extends PtrFrameLayout {
    public boolean isHorizontalMoving;
    /** While set, a pull starts no refresh. */
    public boolean refreshLocked;
    private final int touchSlop;
    private float startX;
    private float startY;

    public DisablePtrWhenMoveHorizontalView(Context context) {
        this(context, null);
    }

    public DisablePtrWhenMoveHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                isHorizontalMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isHorizontalMoving) {
                    float dx = Math.abs(e.getX() - startX);
                    float dy = Math.abs(e.getY() - startY);
                    isHorizontalMoving = dx > touchSlop && dx > dy;
                }
                if (isHorizontalMoving) {
                    return dispatchTouchEventSupper(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalMoving = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
