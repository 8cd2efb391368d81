package com.alibaba.android.avbase.scene;

/** A player that switches the way its scene is shown. */
public interface ILiveSceneViewController {
    void trySwitchSceneViewType(LiveSceneViewType type);
}
