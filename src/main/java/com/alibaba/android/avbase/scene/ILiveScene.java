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

    /** The scene's data: the state of the live and the bus its events go out on. */
    unnamed.LiveDataManager getDataManager();

    void addListener(com.alibaba.android.avbase.event.IEventListener listener);

    void removeListener(com.alibaba.android.avbase.event.IEventListener listener);

    /** The scene's plug-ins (the link-mic manager shared with the player). */
    unnamed.PluginManager getPluginManager();

    /** Whether full screen opens the new full-screen view rather than portrait. */
    boolean useNewFull();

    /** Whether the view type lets the viewer link mic. */
    boolean isSupportLinkMic(LiveSceneViewType type);

    /** Whether the player starts on its own, given what the page asked. */
    boolean needAutoPlay(boolean autoPlay);

    /** The scene's view of the type, built over the player's view; null where the scene has none. */
    ILiveSceneView getSceneViewByType(LiveSceneViewType type, android.app.Activity activity, android.view.View playerView,
            android.view.ViewGroup container, ILiveSceneViewController controller, java.util.HashMap<String, Object> extras);
}
