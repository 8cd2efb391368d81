package com.alibaba.android.dingtalk.live.ui.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/**
 * The root of a full scene view: its touches go to the gesture controller (tap, pinch, drags). Where it eats the touch
 * events, a touch the gestures leave is taken here too, so it does not reach the player below.
 */
public class GestureRelativeLayout extends RelativeLayout {
    public final MediaPlayGestureController gestureMediaPlay;
    private boolean eatTouchEvent;

    public GestureRelativeLayout(Context context) {
        this(context, null);
    }

    public GestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureMediaPlay = new MediaPlayGestureController(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureMediaPlay.onTouchEvent(event);
        return handled || super.onTouchEvent(event) || eatTouchEvent;
    }

    public void setSingleTapConfirmed(View.OnClickListener listener) {
        gestureMediaPlay.singleTapListener = listener;
    }

    public void setTransformListener(MediaPlayGestureController.ITransformListener listener) {
        gestureMediaPlay.transformListener = listener;
    }

    public void setAdjustListener(MediaPlayGestureController.IAdjustListener listener) {
        gestureMediaPlay.adjustListener = listener;
    }

    public void setVideoKit(IVideoKit videoKit) {
        gestureMediaPlay.videoKit = videoKit;
    }

    public void setEatTouchEvent(boolean eatTouchEvent) {
        this.eatTouchEvent = eatTouchEvent;
    }

    public void setEnableGestures(boolean enabled) {
        gestureMediaPlay.enabled = enabled;
    }

    /** The picture back to its size. */
    public void reset() {
        gestureMediaPlay.reset();
    }
}
