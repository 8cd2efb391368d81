package unnamed

import com.alibaba.dingtalk.flashminutes.ddplayer.VideoPlayerFragment
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerControllerCreator
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener

/**
 * Joins the minutes' video player to the page that shows it: the page gives the video's url, its
 * duration, a maker of on-screen controls and a listener; the player registers itself as the
 * controller and reports its state, clicks, speed and progress to the listener.
 */
object VideoPlayerManager {
    private var controller: IVideoPlayerController? = null
    private var contentProvider: VideoPlayerFragment.IVideoContentProvider? = null
    private var controllerCreator: IVideoPlayerControllerCreator? = null
    private var listener: OnVideoPlayerListener? = null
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
        this.listener = listener
    }

    @JvmStatic
    fun setDuration(duration: Int?) {
        this.duration = duration
    }

    @JvmStatic
    fun getDuration(): Int? = duration

    @JvmStatic
    fun onVideoPlayStateChange(state: OnVideoPlayerListener.VideoPlayState) {
        listener?.onVideoPlayStateChange(state)
    }

    @JvmStatic
    fun onVideoPlayClick() {
        listener?.onVideoPlayClick()
    }

    @JvmStatic
    fun onVideoPlaySpeedRateChanged(speedRate: IVideoPlayerController.SpeedRate) {
        listener?.onVideoPlaySpeedRateChanged(speedRate)
    }

    @JvmStatic
    fun onProgressChange(progress: PlaybackProgress) {
        listener?.onProgressChange(progress)
    }

    /** The player is gone: its page's hooks are dropped with it. */
    @JvmStatic
    fun clear() {
        controller = null
        contentProvider = null
        controllerCreator = null
        listener = null
        duration = null
    }
}
