package com.alibaba.android.avbase.scene;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.session.ILivePlaySession;
import com.alibaba.wukong.Callback;

/** The scene a live is watched in: its views and plug-ins. */
public interface ILiveScene {
    LiveType getType();

    void setSession(ILivePlaySession session);

    IFloatWindowBack2LargeViewStrategy getWindowJumpStrategy();

    void setWindowJumpStrategy(IFloatWindowBack2LargeViewStrategy strategy);

    <T> T getPlugin(Class<T> type);

    void publishEvent(Event event, Object data);

    void enterRoom();

    void leaveRoom();

    void requestLiveDetail(Callback<LiveDetailObject> callback);

    void onDataChanged();

    void onDestroy();
}
