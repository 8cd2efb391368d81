package com.alibaba.android.dingtalk.live.ui.replay;

import android.widget.SeekBar;

import com.alibaba.android.dingtalk.live.business.holmes.PlayHolmesWorker;

import unnamed.DeviceUtils;

/**
 * Seek bar listener. The seek is applied only when the touch ends, and the jump is reported to the
 * Holmes worker.
 */
final class ReplayActivity$3 implements SeekBar.OnSeekBarChangeListener {
    private int startPosition;
    final ReplayActivity activity;
    
    ReplayActivity$3(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (this.activity.videoKit == null) {
            return;
        }
        // Only user drags set seeking and update the stored target and label. Programmatic
        // progress updates are ignored.
        if (fromUser) {
            this.activity.seeking = true;
            // The seek bar is scaled to 1000 steps
            this.activity.lastProgress = (int)(this.activity.videoKit.getDuration() * (progress / 1000.0f));
            this.activity.currentPositionText.setText(DeviceUtils.formatDuration(this.activity.lastProgress));
        }
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // Recorded so the seek report can give the position the drag started from. It is 0 when
        // there is no videoKit.
        this.startPosition = ((this.activity.videoKit != null) ? this.activity.videoKit.getCurrentPosition() : 0);
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.activity.videoKit == null) {
            return;
        }
        final int duration = this.activity.videoKit.getDuration();
        // An unknown duration (zero or less) still seeks. Otherwise a target before the end seeks
        // normally.
        if (duration <= 0 || this.activity.lastProgress < duration) {
            this.activity.videoKit.seekTo(this.activity.lastProgress);
        }
        else if (this.activity.videoKit.isLoop() && this.activity.lastProgress >= duration) {
            this.activity.lastProgress = 0;
            this.activity.currentPositionText.setText(DeviceUtils.formatDuration(this.activity.lastProgress));
            this.activity.videoKit.seekTo(this.activity.lastProgress);
        }
        else {
            // Dragging to or past the end of a non-looping video completes and releases the player
            // instead of seeking.
            this.activity.videoKit.onCompletion();
            this.activity.videoKit.release();
        }
        this.activity.seeking = false;
        final PlayHolmesWorker mHolmesWorker = ReplayManager.SingletonHolder.getInstance().mHolmesWorker;
        if (mHolmesWorker != null && this.activity.videoKit != null) {
            mHolmesWorker.reportSeek(this.startPosition, this.activity.videoKit.getCurrentPosition());
        }
    }
}
