/*
 * A contract for binding player status listeners to an IVideoKit supplied through setVideoKit.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.listener

import com.alibaba.android.dingtalk.videokit.base.IVideoKit

interface IPlayerListeners {
    fun onMediaSeekTo(msec: Int)
    fun register()
    fun unregister()
    /**
     * The parameter is the video kit's own IVideoStatusListener, not this package's interface with
     * the same name.
     */
    fun registerStatusListener(statusListener: com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener?)
    fun unregisterStatusListener(statusListener: com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener?)
    fun setVideoKit(videoKit: IVideoKit?)
}
