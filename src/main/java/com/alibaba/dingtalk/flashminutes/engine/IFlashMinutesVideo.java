package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController;
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener;

import unnamed.PlaybackProgress;

/**
 * One video (or audio) of a minutes record, as the player plays it.
 */
public interface IFlashMinutesVideo {
    void addVideoPlayListener(OnVideoPlayerListener listener);

    void removeVideoPlayListener(OnVideoPlayerListener listener);

    void seekTo(int position);

    void start();

    void pause();

    IVideoPlayerController.SpeedRate getSpeedRate();

    void setPlaySpeedRate(IVideoPlayerController.SpeedRate speedRate);

    /** What is known of the video before it plays: its duration in milliseconds. */
    interface Meta {
        Long getDuration();
    }

    Meta getMeta();

    OnVideoPlayerListener.VideoPlayState getVideoState();

    PlaybackProgress getProgress();
}
