/*
 * The callbacks a player reports to: progress, state transitions, taps, speed changes and
 * fullscreen toggles.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.interfaces

import unnamed.PlaybackProgress

interface OnVideoPlayerListener {
    fun onProgressChange(progress: PlaybackProgress?)

    fun onVideoPlayStateChange(state: VideoPlayState?)

    fun onVideoPlayClick()

    fun onVideoPlaySpeedRateChanged(speedRate: IVideoPlayerController.SpeedRate?)

    fun onVideoPlayFullscreenChanged(fullscreen: Boolean)

    /**
     * The same states that IVideoPlayerController.getVideoState returns.
     */
    enum class VideoPlayState {
        Init,
        Loading,
        Playing,
        Paused,
        Completed
    }
}
