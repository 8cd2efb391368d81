package com.alibaba.android.dingtalk.videokit.base;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;

import unnamed.HardwareCodecParams;

/** A video player of the video kit: its view, its source and codec settings, and playback. */
public interface IVideoKit {
    void initConfig(HardwareCodecParams params);

    HardwareCodecParams getConfig();

    ViewGroup getView();

    void setVideoPath(String path);

    void setup();

    void start();

    void pause();

    void seekTo(int position);

    boolean isPlaying();

    boolean isLoop();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void onCompletion();

    void release();

    void destroy();

    void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener);

    void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener);
}
