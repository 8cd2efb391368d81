package com.alibaba.android.dingtalk.videokit.base.sdk;

/** Told each step of a player's life: prepared, started, paused, sought, progress, done, closed. */
public interface IMediaPlayLifecycleListener {
    void onMediaPrepared(IMediaPlayer mp);

    void onMediaSeekTo(int position);

    void onMediaSeekComplete(IMediaPlayer mp);

    void onMediaStart(IMediaPlayer mp);

    void onMediaInfo(IMediaPlayer mp, long what, long detail1, long detail2, Object ext);

    void onMediaPause(IMediaPlayer mp, boolean isAuto);

    void onMediaPlay(IMediaPlayer mp);

    void onMediaError(IMediaPlayer mp, int what, int extra);

    void onMediaComplete(IMediaPlayer mp);

    void onMediaClose();

    void onMediaProgressChanged(int position, int bufferPercent, int duration);
}
