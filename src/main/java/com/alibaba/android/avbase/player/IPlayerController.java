package com.alibaba.android.avbase.player;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;

/** Controls the live player of a session. */
public interface IPlayerController {
    void start();

    void pause();

    void release(boolean clearState);

    boolean isPlaying();

    IVideoKit getVideoKit();

    void addVideoStatusListener(IVideoStatusListener listener);

    void removeVideoStatusListener(IVideoStatusListener listener);
}
