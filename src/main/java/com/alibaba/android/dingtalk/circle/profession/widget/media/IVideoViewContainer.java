package com.alibaba.android.dingtalk.circle.profession.widget.media;

import android.view.ViewGroup;

/** A view a video plays in: the player puts its surface in it and tells it how playing goes. */
public interface IVideoViewContainer {
    void attachVideoView(ViewGroup rootView);

    void onVideoFocusChanged(boolean focus, boolean pageHidden);

    void onVideoRenderStart(int width, int height);

    void onVideoPlayError(int what, int extra);

    void onVideoProgress(int currentProgress, int playedDuration, int totalDuration);

    void onVideoLoopCompletion();

    void onVideoComplete();
}
