package com.alibaba.android.dingtalk.videokit.base.listener;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

/**
 * Told of a video kit player's state changes; registered with the player's listeners.
 */
public interface IVideoStatusListener {
    void onStart(IMediaPlayer mediaPlayer);

    void onPause(IMediaPlayer mediaPlayer);

    boolean onError(IMediaPlayer mp, int what, int extra);

    void onLoading();

    boolean onInfo(IMediaPlayer mp, int what, int extra, long extend, Object info);

    void onEnd();

    void onCompletion(IMediaPlayer mediaPlayer);
}
