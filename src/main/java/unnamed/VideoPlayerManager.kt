package unnamed

import com.alibaba.dingtalk.flashminutes.ddplayer.VideoPlayerFragment
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerControllerCreator
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener

/**
 * Joins the minutes' video player to the page that shows it: the page gives the video's url, its
 * duration, a maker of on-screen controls and a listener; the player registers itself as the
 * controller and reports its state, clicks, speed and progress to the listener. It also holds the
 * trade feed pages' one player and whether their page is shown: a hidden page's player stops its
 * video and starts none until the page shows again.
 */
object VideoPlayerManager {
    private var controller: IVideoPlayerController? = null
    private var contentProvider: VideoPlayerFragment.IVideoContentProvider? = null
    private var controllerCreator: IVideoPlayerControllerCreator? = null
    private var playerListener: OnVideoPlayerListener? = null
    private var duration: Int? = null

    @JvmStatic
    fun setController(controller: IVideoPlayerController?) {
        this.controller = controller
    }

    @JvmStatic
    fun getController(): IVideoPlayerController? = controller

    @JvmStatic
    fun setContentProvider(provider: VideoPlayerFragment.IVideoContentProvider?) {
        contentProvider = provider
    }

    @JvmStatic
    fun getContentProvider(): VideoPlayerFragment.IVideoContentProvider? = contentProvider

    @JvmStatic
    fun setControllerCreator(creator: IVideoPlayerControllerCreator?) {
        controllerCreator = creator
    }

    @JvmStatic
    fun getControllerCreator(): IVideoPlayerControllerCreator? = controllerCreator

    @JvmStatic
    fun setListener(listener: OnVideoPlayerListener?) {
        this.playerListener = listener
    }

    @JvmStatic
    fun setDuration(duration: Int?) {
        this.duration = duration
    }

    @JvmStatic
    fun getDuration(): Int? = duration

    @JvmStatic
    fun onVideoPlayStateChange(state: OnVideoPlayerListener.VideoPlayState) {
        playerListener?.onVideoPlayStateChange(state)
    }

    @JvmStatic
    fun onVideoPlayClick() {
        playerListener?.onVideoPlayClick()
    }

    @JvmStatic
    fun onVideoPlaySpeedRateChanged(speedRate: IVideoPlayerController.SpeedRate) {
        playerListener?.onVideoPlaySpeedRateChanged(speedRate)
    }

    @JvmStatic
    fun onProgressChange(progress: PlaybackProgress) {
        playerListener?.onProgressChange(progress)
    }

    /** The player is gone: its page's hooks are dropped with it. */
    @JvmStatic
    fun clear() {
        controller = null
        contentProvider = null
        controllerCreator = null
        playerListener = null
        duration = null
    }

    @JvmField
    var player: VideoPlayer? = null

    @JvmField
    var active = true

    @JvmField
    val listener = VideoPlayer.Listener { playing -> if (playing && !active) player?.pause() }

    @JvmStatic
    fun getInstance(): VideoPlayerManager = this

    @JvmStatic
    fun resume() {
        active = true
        player?.activate()
    }

    @JvmStatic
    fun pause() {
        active = false
        player?.let {
            it.active = false
            it.pause()
        }
    }

    @JvmStatic
    fun setHidden(hidden: Boolean) {
        player?.pageHidden = hidden
    }
}
