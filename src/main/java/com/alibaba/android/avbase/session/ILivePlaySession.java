package com.alibaba.android.avbase.session;

import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.player.IPlayerController;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.state.ILiveStateListener;
import com.alibaba.android.avbase.state.LiveState;

import unnamed.LiveSceneState;

/** A live being watched: its data, scene and link-mic strategy, and the events, actions and data it hands on. */
public interface ILivePlaySession {
    LiveSceneState getData();

    ILiveScene getScene();

    IClientLinkMicStrategy getLinkMicStrategy();

    ILinkMicManager getLinkMicManager();

    IPlayerController getPlayerController();

    void publishEvent(Event event, Object data);

    void dispatchActionEvent(LiveAction action, Object data);

    void dispatchDataEvent(LiveDataType type, Object data);

    void trySwitchSceneView(LiveSceneViewType type);

    LiveState getLiveState();

    void addLiveStateListener(ILiveStateListener listener);

    void removeLiveStateListener(ILiveStateListener listener);

    void stop();

    boolean isPaused();

    /** Whether the live must stop when the program goes to the background. */
    boolean isCanNotPlayingWhenBackgroud();

    int getCurrentState();

    void handleUserMute();

    void onDestroy();
}
