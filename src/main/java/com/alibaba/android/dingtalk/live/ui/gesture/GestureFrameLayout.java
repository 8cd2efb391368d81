package com.alibaba.android.dingtalk.live.ui.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/** The player's frame: its touches go to the gesture controller. */
public class GestureFrameLayout extends FrameLayout {
    public final MediaPlayGestureController gestureController;
    /** The live whose picture is shown. */
    String uuid;

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureController = new MediaPlayGestureController(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureController.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setSingleTapConfirmed(View.OnClickListener listener) {
        gestureController.singleTapListener = listener;
    }

    public void setDoubleTapListener(MediaPlayGestureController.IDoubleTapListener listener) {
        gestureController.doubleTapListener = listener;
    }

    public void setTransformListener(MediaPlayGestureController.ITransformListener listener) {
        gestureController.transformListener = listener;
    }

    public void setAdjustListener(MediaPlayGestureController.IAdjustListener listener) {
        gestureController.adjustListener = listener;
    }

    public void setVideoKit(IVideoKit videoKit) {
        gestureController.videoKit = videoKit;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setEnableGestures(boolean enabled) {
        gestureController.enabled = enabled;
    }

    /** The picture back to its size. */
    public void resetTransform() {
        gestureController.reset();
    }
}
