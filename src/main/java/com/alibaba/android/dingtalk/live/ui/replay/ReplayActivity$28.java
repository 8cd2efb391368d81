package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;

import unnamed.ClickTrackHelper;

/**
 * Double tap toggles between pause and play.
 */
final class ReplayActivity$28 implements MediaPlayGestureController.IDoubleTapListener {
    final ReplayActivity activity;
    
    ReplayActivity$28(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onDoubleTap() {
        // A locked screen swallows the double tap
        if (this.activity.screenRotationController != null && this.activity.screenRotationController.locked) {
            return true;
        }
        boolean handled = false;
        // Without a videoKit the tap does nothing.
        if (this.activity.videoKit != null) {
            if (ReplayActivity.isVideoPlaying()) {
                ClickTrackHelper.trackClickWithProp("DoubleTapToPause", "options", "pause");
                ReplayActivity.pauseReplay();
                // Controls are shown on pause so the paused state is visible.
                this.activity.showControls();
            }
            else {
                ClickTrackHelper.trackClickWithProp("DoubleTapToPause", "options", "play");
                this.activity.startPlayback();
            }
        }
        return handled;
    }
}
