/*
 * A contract for driving playback: duration, seeking, progress, start and pause, the current
 * state, and speed. The state uses OnVideoPlayerListener's VideoPlayState.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.interfaces

import unnamed.PlaybackProgress

interface IVideoPlayerController {
    fun setDuration(duration: Int)
    fun getDuration(): Int?
    fun seekTo(msec: Int)
    fun getProgress(): PlaybackProgress?

    /**
     * 播放
     */
    fun start()

    /**
     * 暂停
     */
    fun pause()

    // 获取视频当前状态
    fun getVideoState(): OnVideoPlayerListener.VideoPlayState?

    enum class SpeedRate(rate: Float) {
        Half(0.5f), Normal(1f), OneAndQuarter(1.25f), OneAndHalf(1.5f), Double(
            2f
        ),
        Triple(3f);

        // The value is copied from the constructor's rate in init; for example, OneAndQuarter
        // gives 1.25f.
        val rateFloat: Float

        init {
            rateFloat = rate
        }
    }

    /**
     * 播放速度调节
     *
     * @param speedRate 调整到的速度倍率
     */
    fun setPlaySpeedRate(speedRate: SpeedRate)
}
