package com.alibaba.android.avbase.scene;

/** A player that switches the way its scene is shown. */
public interface ILiveSceneViewController {
    void trySwitchSceneViewType(LiveSceneViewType type);

    /** How the scene is shown now. */
    LiveSceneViewType getCurrentSceneViewType();

    /** Hides (or shows again) what lies over the video. */
    void cleanScreen(boolean clear);
}
