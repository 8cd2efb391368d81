package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.Map;

/**
 * The full-screen preview of a post. Opened from a view (its swipe object), it can be dragged
 * down to close: the listener hears the drag as a percentage of the height and, once let go past
 * a quarter of it, that the page should close.
 */
public abstract class BasePostPreviewLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipeClose();

        boolean onUpdateBackground(float percent);
    }

    private static final float CLOSE_PERCENT = 0.25f;

    protected ContentObject contentObject;
    protected Map<String, String> utParams;
    private SwipeObject swipeObject;
    private SwipeListener swipeListener;
    private float downY = -1;

    public BasePostPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null swipe object leaves the preview without the drag to close. */
    public void setSwipeParams(SwipeObject swipeObject, SwipeListener listener) {
        this.swipeObject = swipeObject;
        this.swipeListener = listener;
    }

    public void setContentObject(ContentObject contentObject) {
        this.contentObject = contentObject;
    }

    public void setUtParams(Map<String, String> utParams) {
        this.utParams = utParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeObject == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0) {
                    float dy = Math.max(0, event.getRawY() - downY);
                    setTranslationY(dy);
                    notifyBackground(dy / getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float percent = downY < 0 ? 0 : Math.max(0, event.getRawY() - downY) / getHeight();
                downY = -1;
                if (percent > CLOSE_PERCENT && swipeListener != null) {
                    swipeListener.onSwipeClose();
                } else {
                    setTranslationY(0);
                    notifyBackground(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyBackground(float percent) {
        if (swipeListener != null) {
            swipeListener.onUpdateBackground(percent);
        }
    }
}
