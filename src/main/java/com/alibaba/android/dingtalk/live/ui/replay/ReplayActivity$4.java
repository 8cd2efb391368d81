package com.alibaba.android.dingtalk.live.ui.replay;

import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;
import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

import unnamed.AdjustHintHelper;
import unnamed.SeekHintState;
import unnamed.SeekHintView;
import unnamed.ClickTrackHelper;
import unnamed.ResourceUtils4;
import unnamed.MainHandler4;
import unnamed.ResourceIds;

/**
 * Gesture adjustments for long press, brightness, progress and volume. All of them share one hint
 * state on the activity.
 */
final class ReplayActivity$4 implements MediaPlayGestureController.IAdjustListener {
    final ReplayActivity activity;
    
    ReplayActivity$4(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Builds the hint view once and keeps it in statusBarHolder, so repeated gestures reuse the
     * same view.
     */
    private void ensureSpeedTip() {
        if (this.activity.statusBarHolder == null) {
            // -2 is WRAP_CONTENT, 14 is CENTER_HORIZONTAL and 10 is ALIGN_PARENT_TOP, so the hint
            // sits centred at the top.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(14);
            layoutParams.addRule(10);
            layoutParams.topMargin = this.activity.getTopHintMargin();
            this.activity.statusBarHolder = new SeekHintView(this.activity.context, layoutParams, this.activity.controlsHider);
        }
    }
    
    @Override
    public final void longPress(final boolean pressed) {
        // Long press plays at double speed only while the video is playing
        final IVideoKit videoKit = this.activity.videoKit;
        final boolean speedUp = videoKit != null && this.activity.videoKit.isPlaying() && pressed;
        if (speedUp) {
            ClickTrackHelper.trackClick("LongPressToSpeed");
            this.ensureSpeedTip();
        }
        // On release, or when not playing, the stored playRate is restored rather than a fixed 1x.
        ReplayActivity.applySpeed(this.activity, speedUp ? RecordRateFrame.Rate.rate_2_0 : ReplayManager.SingletonHolder.getInstance().playRate);
        final SeekHintState hintState = this.activity.controlsHider;
        final Runnable hideRunnable = this.activity.hideControlsRunnable;
        // The hint state is shared with the other gestures, so its type and text are set again on
        // every call.
        hintState.setType(3);
        final String tip = ResourceUtils4.getString(ResourceIds.string.dt_live_double_speed_playing);
        hintState.tipText.setValue(tip);
        hintState.setVisible(speedUp);
        // The pending hide is cancelled and not reposted, so the speed tip stays until the next
        // call hides it.
        MainHandler4.getHandler().removeCallbacks(hideRunnable);
    }
    
    @Override
    public final void updateBrightness(final int value) {
        this.ensureSpeedTip();
        AdjustHintHelper.showBrightness(this.activity.controlsHider, value, this.activity.hideControlsRunnable);
    }
    
    @Override
    public final void updateVideoProgress(final long position, final long duration) {
        this.ensureSpeedTip();
        final SeekHintState hintState = this.activity.controlsHider;
        final Runnable hideRunnable = this.activity.hideControlsRunnable;
        hintState.setType(2);
        // Duration is set before progress so the hint has both values when the progress changes.
        hintState.totalDuration = duration;
        hintState.progress.setValue(Long.valueOf(position));
        hintState.setVisible(true);
        MainHandler4.getHandler().removeCallbacks(hideRunnable);
        // Any earlier hide is cancelled so the progress hint stays 3000 ms after the last update.
        MainHandler4.getHandler().postDelayed(hideRunnable, 3000L);
    }
    
    @Override
    public final void updateVolume(final int value) {
        this.ensureSpeedTip();
        AdjustHintHelper.showVolume(this.activity.controlsHider, value, this.activity.hideControlsRunnable);
    }
}
