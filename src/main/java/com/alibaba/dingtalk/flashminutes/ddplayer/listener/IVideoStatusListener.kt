/*
 * Callbacks for a media player's lifecycle: start, pause, loading, end and completion. Error and
 * info events carry the player's numeric codes and return a Boolean.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.listener

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer

interface IVideoStatusListener {
    fun onStart(mediaPlayer: IMediaPlayer?)
    fun onPause(mediaPlayer: IMediaPlayer?)
    fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean

    /**
     * 视频加载中
     */
    fun onLoading()
    fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int, extend: Long, info: Any?): Boolean

    /**
     * 视频结束回调
     */
    fun onEnd()

    /**
     * 视频播放完成
     *
     * @param mediaPlayer 媒体播放器
     */
    fun onCompletion(mediaPlayer: IMediaPlayer?)
}
