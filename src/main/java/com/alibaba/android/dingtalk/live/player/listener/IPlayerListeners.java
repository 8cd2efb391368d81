package com.alibaba.android.dingtalk.live.player.listener;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.listener.PlayerListenerCallback;

/** Hears a video kit's playback and hands it on to the status listeners while registered. */
public interface IPlayerListeners {
    void setVideoKit(IVideoKit videoKit);

    default void setPlayerListenerCallback(PlayerListenerCallback playerListenerCallback) {
    }

    void register();

    void unregister();
}
