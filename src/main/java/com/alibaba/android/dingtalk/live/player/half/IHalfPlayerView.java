package com.alibaba.android.dingtalk.live.player.half;

import android.app.Activity;
import android.view.ViewParent;

import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

/** The half-screen player view: the live's title and status above the video, and the way to full screen. */
public interface IHalfPlayerView extends ILiveSceneView {
    void initPlayer();

    void refreshData(LivePlayObject livePlayObject);

    void updateStatus(String statusText);

    void updateProjectionStatus(boolean isProjecting);

    void setStatusVisibility(boolean isShow);

    void toFull();

    void toHalfScreen(Activity activity, android.view.View root);

    void onScreenFull(ViewParent from);

    void onScreenHalf();

    android.view.View getContainer();
}
