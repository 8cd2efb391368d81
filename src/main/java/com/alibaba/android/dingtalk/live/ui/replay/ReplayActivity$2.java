package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;

/**
 * Tracks whether a gesture transform is active so the reset button can be shown or hidden to
 * match.
 */
final class ReplayActivity$2 implements MediaPlayGestureController.ITransformListener {
    final ReplayActivity activity;
    
    ReplayActivity$2(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReset() {
        // 8 is View.GONE.
        this.activity.resetButtonVisible = false;
        this.activity.resetGestureButton.setVisibility(8);
    }
    
    @Override
    public final void onTransform() {
        // The flag is kept even while the controls are visible, so the button can be shown once
        // they hide.
        this.activity.resetButtonVisible = true;
        if (!this.activity.controlsVisible) {
            this.activity.resetGestureButton.setVisibility(0);
        }
    }
}
