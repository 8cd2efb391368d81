package unnamed

import com.alibaba.android.dingtalk.videokit.base.IVideoKit
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer
import com.alibaba.dingtalk.flashminutes.ddplayer.listener.IPlayerListeners

/**
 * Listens to a video kit player's lifecycle and tells the registered status listeners: prepared
 * as loading, start, pause, info, error, completion, and close as the end.
 */
class PlayerListenersImpl : IPlayerListeners, IMediaPlayLifecycleListener {

    private var videoKit: IVideoKit? = null
    private val statusListeners = mutableListOf<IVideoStatusListener>()

    override fun setVideoKit(videoKit: IVideoKit?) {
        this.videoKit = videoKit
    }

    override fun register() {
        videoKit?.registerMediaLifecycleListener(this)
    }

    override fun unregister() {
        videoKit?.unregisterMediaLifecycleListener(this)
    }

    override fun registerStatusListener(statusListener: IVideoStatusListener?) {
        if (statusListener != null && !statusListeners.contains(statusListener)) {
            statusListeners.add(statusListener)
        }
    }

    override fun unregisterStatusListener(statusListener: IVideoStatusListener?) {
        statusListeners.remove(statusListener)
    }

    override fun onMediaSeekTo(msec: Int) {
    }

    override fun onMediaPrepared(mp: IMediaPlayer?) {
        statusListeners.toList().forEach { it.onLoading() }
    }

    override fun onMediaSeekComplete(mp: IMediaPlayer?) {
    }

    override fun onMediaStart(mp: IMediaPlayer?) {
        statusListeners.toList().forEach { it.onStart(mp) }
    }

    override fun onMediaInfo(mp: IMediaPlayer?, what: Long, detail1: Long, detail2: Long, ext: Any?) {
        statusListeners.toList().forEach { it.onInfo(mp, what.toInt(), detail1.toInt(), detail2, ext) }
    }

    override fun onMediaPause(mp: IMediaPlayer?, isAuto: Boolean) {
        statusListeners.toList().forEach { it.onPause(mp) }
    }

    override fun onMediaPlay(mp: IMediaPlayer?) {
    }

    override fun onMediaError(mp: IMediaPlayer?, what: Int, extra: Int) {
        statusListeners.toList().forEach { it.onError(mp, what, extra) }
    }

    override fun onMediaComplete(mp: IMediaPlayer?) {
        statusListeners.toList().forEach { it.onCompletion(mp) }
    }

    override fun onMediaClose() {
        statusListeners.toList().forEach { it.onEnd() }
    }

    override fun onMediaProgressChanged(position: Int, bufferPercent: Int, duration: Int) {
    }
}
