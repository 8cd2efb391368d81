package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.alibaba.android.dingtalk.live.ui.projection.controller.ProjectionViewController;

/**
 * Supplies the projection request and moves playback between the device and the projection target.
 */
final class ReplayActivity$20 implements ProjectionViewController.ProjectionCallback {
    final ReplayActivity activity;
    
    ReplayActivity$20(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void getPlayReq(final ProjectionManager.Callback<ProjectionManager.ProjectionRequest> callback) {
        // A null callback is ignored and no request is built.
        if (callback != null) {
            final ProjectionManager.ProjectionRequest projectionRequest = new ProjectionManager.ProjectionRequest();
            projectionRequest.cid = this.activity.cid;
            projectionRequest.title = this.activity.title;
            // The play url comes from the shared ReplayState, not from the activity.
            projectionRequest.playUrl = ReplayManager.SingletonHolder.getInstance().playUrl;
            projectionRequest.sourceType = 2;
            callback.callback(projectionRequest);
        }
    }
    
    @Override
    public final void onProjectionStart() {
        // replayData may be null here, so the projecting flag is set only when it exists.
        if (this.activity.replayData != null) {
            this.activity.replayData.projecting = true;
        }
        this.activity.projectionContainer.setVisibility(0);
        // Pauses both the local replay and the shared state so playback does not continue behind
        // the projection.
        ReplayActivity.pauseReplay();
        ReplayManager.SingletonHolder.getInstance().pausePlayback();
    }
    
    @Override
    public final void onProjectionStop() {
        if (this.activity.replayData != null) {
            this.activity.replayData.projecting = false;
        }
        this.activity.projectionContainer.setVisibility(8);
        // Local playback resumes as soon as projection stops.
        this.activity.startPlayback();
    }
}
