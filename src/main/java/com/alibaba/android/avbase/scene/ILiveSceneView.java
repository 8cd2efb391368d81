package com.alibaba.android.avbase.scene;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.linkmic.ILinkMicView;
import com.alibaba.android.avbase.utils.SimpleCallBack;

/** A view a live is watched in (half screen, full screen, portrait): the player switches between them by type. */
public interface ILiveSceneView {
    LiveSceneViewType getType();

    void show();

    void destroy();

    void onSceneViewChanged(LiveSceneViewType newType);

    void onScreenLockStateChanged(boolean locked);

    boolean isBlockScreenRotation();

    boolean isOnFullScreenPlayer();

    boolean isScreenCleared();

    void onClearScreen(boolean clear);

    void refreshLiveDetail(LiveDetailObject detail);

    void handleUserMute();

    void showChoppyHint(int type);

    void dismissChoppyHint();

    /** Asked before leaving for a view without link mic: closes the link mic, then answers. */
    void ensureCloseLMBeforeChangeSceneView(LiveSceneViewType newType, SimpleCallBack<Object> callback);

    void setLinkMicManager(ILinkMicManager linkMicManager);

    void setLinkMicView(ILinkMicView linkMicView);

    /** The live started (or stopped) being cast to a screen. */
    void onProjectionStart();

    void onProjectionStop();
}
