package com.alibaba.android.avbase.session;

import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.scene.ILiveScene;

import unnamed.LiveSceneState;

/** A live being watched: its data, scene and link-mic strategy, and the events, actions and data it hands on. */
public interface ILivePlaySession {
    LiveSceneState getData();

    ILiveScene getScene();

    IClientLinkMicStrategy getLinkMicStrategy();

    void publishEvent(Event event, Object data);

    void dispatchActionEvent(LiveAction action, Object data);

    void dispatchDataEvent(LiveDataType type, Object data);
}
