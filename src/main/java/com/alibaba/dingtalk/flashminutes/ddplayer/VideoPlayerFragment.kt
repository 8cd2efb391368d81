/*
 * Hosts a video player. It loads a native library asynchronously, then builds the video kit,
 * attaches its view and controller, and plays a URL taken from VideoPlayerManager. Listener
 * classes in this package write into its internal fields (needReload, networkType, notWifi,
 * playerStatus). play() checks needReload and the cookie to decide whether to reopen the source.
 * Play-state and progress changes reach VideoPlayerManager only when they differ from the last
 * reported value, and controls auto-hide through hideControlsRunnable on the main handler.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.android.dingtalk.videokit.base.IVideoKit
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface
import com.alibaba.android.dingtalk.videokit.base.sdk.BasePlayerController
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener
import com.alibaba.dingtalk.flashminutes.ddplayer.listener.IPlayerListeners
import com.alibaba.dingtalk.flashminutes.ddplayer.listener.VideoPlayerStatus
import com.alibaba.dingtalk.flashminutes.ddplayer.log.VideoPlayLogAdapter

import java.util.Locale

import unnamed.AppContextHolder
import unnamed.DynamicSoLoadTask
import unnamed.DynamicSoLoader
import unnamed.HardwareCodecParams
import unnamed.MainHandler
import unnamed.PlaybackProgress
import unnamed.PlaybackSettings
import unnamed.PlayerControllerHolder
import unnamed.PlayerListenersImpl
import unnamed.PlayerLog
import unnamed.R
import unnamed.VideoPlayerManager
import unnamed.VideoPlayerUtils
import unnamed.VideoStatusListenerAdapter

class VideoPlayerFragment : DingtalkBaseFragment(), View.OnClickListener, IVideoPlayerController {

    private var controllerHolder: PlayerControllerHolder? = null
    internal var tvPlay: View? = null
    private var controlsView: View? = null
    private var root: ViewGroup? = null

    internal var videoKit: IVideoKit? = null
    internal var loadingView: View? = null
    internal var coverView: ImageView? = null

    private var fadeViews: MutableList<View>? = null
    private var videoUrl: String? = null
    /**
     * Captured in onPause, so that onResume restarts only a video that was playing when the
     * fragment left the foreground.
     */
    private var wasPlaying = false

    /**
     * Set by PlayerEventListener.onError. It makes play() release and reopen the source even when
     * the cookie is unchanged.
     */
    internal var needReload = false
    private var controlsVisible = false
    internal var notWifi = false
    /**
     * -1 means no connectivity broadcast has been handled yet. ConnectivityReceiver compares
     * against this to pause only on a change to mobile.
     */
    internal var networkType = -1

    private var statusListener: VideoStatusListenerAdapter? = null
    private var playerListeners: IPlayerListeners? = null

    private var playerController: BasePlayerController? = null

    private var connectivityReceiver: BroadcastReceiver? = null

    /**
     * Holds the last progress from PlayProgressHandler. It stays null until the first tick, so
     * seeks fall back to 0 until then.
     */
    internal var playerStatus: VideoPlayerStatus? = null
    private var kitConfig: HardwareCodecParams? = null

    internal var playbackSettings: PlaybackSettings = PlaybackSettings()

    private var playState: OnVideoPlayerListener.VideoPlayState = OnVideoPlayerListener.VideoPlayState.Init

    /**
     * Posted with a 3000 ms delay by PlayerEventListener and ShowOnAnimationEnd. The isAdded check
     * stops it from animating views once the fragment is detached.
     */
    internal val hideControlsRunnable = Runnable {
        if (isAdded) {
            hideControls()
        }
    }

    /**
     * Deduplicates states, so VideoPlayerManager hears only real transitions. For example, an
     * onPause after onStart has already reported Paused produces no second notification.
     */
    internal fun setVideoState(state: OnVideoPlayerListener.VideoPlayState) {
        if (playState != state) {
            playState = state
            VideoPlayerManager.onVideoPlayStateChange(state)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_flash_minutes_video_player
    }

    /**
     * Order: read the settings from arguments, register this fragment as the manager's controller,
     * then fetch the URL. After that it binds the views, registers the receiver, and posts the
     * library load; the load's success callback creates the kit and plays.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if arguments were never set; create() is what sets them.
        val bundle = arguments!!
        val settings = PlaybackSettings()
        settings.enabled = bundle.getBoolean("auto_play")
        settings.mediaType = bundle.getString("media_type")
        playbackSettings = settings
        VideoPlayerManager.setController(this)
        VideoPlayerManager.getContentProvider()?.let {
            videoUrl = it.getUrl()
        }

        // Returning here leaves the views unbound and no receiver registered, so nothing can be
        // played.
        if (videoUrl.isNullOrEmpty()) {
            PlayerLog.log("VideoPlayerActivity", "initData: url is null")
            PlayerLog.log("VideoPlayerActivity", "onActivityCreated: initData failed")
            return
        }

        val rootView = mFragmentView

        tvPlay = rootView.findViewById(R.id.tv_play)

        tvPlay?.setOnClickListener(this)
        root = rootView.findViewById(R.id.root)

        loadingView = rootView.findViewById(R.id.pb_loading)

        loadingView?.visibility = View.VISIBLE
        fadeViews = arrayListOf()

        adjustWindowFlags()

        // The null check prevents a second registration. The receiver lives on the application
        // context, so onDestroy must unregister it.
        if (connectivityReceiver == null) {
            connectivityReceiver = ConnectivityReceiver(this)
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            AppContextHolder.getInstance().context.registerReceiver(connectivityReceiver, filter)
        }
        if (isAdded) {
            setVideoState(OnVideoPlayerListener.VideoPlayState.Init)
            val callback = object : DynamicSoLoader.SimpleLoadCallback() {
                // The kit is created only after the library has loaded. isAdded is checked again
                // because the fragment may have been removed while the load was running.
                override fun onSuccess(data: Any?) {
                    if (isAdded) {
                        initConfig()
                        initVideoKit()
                        play()
                    }
                }
            }
            MainHandler.getHandler().post(DynamicSoLoadTask(callback))
        }

        adjustWindowFlags()
    }

    override fun onResume() {
        super.onResume()
        if (wasPlaying) {
            videoKit?.start()
        }
    }

    /**
     * isPlaying is read before pause(), because after pausing it would report false.
     */
    override fun onPause() {
        super.onPause()
        videoKit?.run {
            wasPlaying = isPlaying
            pause()
        }
    }

    /**
     * Teardown order: stop connectivity events, release the controller, release and destroy the
     * kit, drop the listeners, then clear VideoPlayerManager, which still references this fragment
     * as its controller.
     */
    override fun onDestroy() {
        if (connectivityReceiver != null) {
            AppContextHolder.getInstance().context.unregisterReceiver(connectivityReceiver)
            connectivityReceiver = null
        }
        playerController?.release()
        playerController = null
        videoKit?.release()
        videoKit?.destroy()
        videoKit = null
        playerListeners?.unregister()
        playerListeners?.unregisterStatusListener(statusListener)
        playerListeners = null
        VideoPlayerManager.clear()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_play) {
            play()
            VideoPlayerManager.onVideoPlayClick()
        }
    }

    private fun adjustWindowFlags() {
        if (isAdded) {
            if (activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) {
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    private fun initVideoKit() {
        // The guard means that when both play() and the load callback call this method, the kit is
        // built only once.
        if (videoKit == null && isAdded) {
            videoKit = VideoKitInterface.getInstance().createVideoKit(context, "dingtalk_flash_minutes_video_play")
            videoKit?.initConfig(kitConfig)
            // play() and onError compare this stored cookie with VideoPlayerUtils.getCookie() to
            // detect a changed session.
            videoKit?.putConfig("Cookie", VideoPlayerUtils.getCookie())
            // 视频仅播放音频的话就关闭视频渲染
            videoKit?.setEnableAudioPlayOnly(playbackSettings.mediaType == "audio")

            val view = videoKit?.view
            // Each tap on the video toggles the controls between shown and hidden.
            videoKit?.view?.setOnClickListener {
                if (controlsVisible) hideControls() else showControls()
            }

            // If the parent fragment implements ISceneViewProvider, its scene view is inserted at
            // index 0, behind the kit's own content.
            this.parentFragment.let {
                (it as? ISceneViewProvider)?.run {
                    val sceneView = createSceneView()
                    if (sceneView != null) {
                        view?.addView(sceneView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                }
            }

            // Index 0 places the video behind tv_play, the loading view and the other children
            // already in the root layout.
            root?.addView(view, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Without a controller creator there is no controller. That means no progress ticks
            // and no controls view, so the controls bar animations do nothing.
            VideoPlayerManager.getControllerCreator()?.let {
                playerController = videoKit?.let { videoKit -> it.createController(context!!, videoKit) }
                playerController?.setPlayProgressListener(PlayProgressHandler(this))
                controllerHolder = it.createControllerHolder(context!!)
                playerController?.setControllerHolder(controllerHolder)
                playerController?.setMode(1)
                controlsView = playerController?.getControllerView()
            }
            playerListeners = PlayerListenersImpl()
            playerListeners?.setVideoKit(videoKit)
            videoKit?.setLogAdapter(VideoPlayLogAdapter())
            // PlayerEventListener is attached only after register(). It holds this fragment and
            // drives most of the UI state.
            playerListeners?.register()
            if (playerListeners != null) {
                statusListener = PlayerEventListener(this)
                playerListeners?.registerStatusListener(statusListener)
            }

            videoKit?.setVideoPath(videoUrl)
            // Starts at the saved progress, or at 0 on first creation.
            videoKit?.seekTo(playerStatus?.progress ?: 0)
            videoKit?.setup()
            // controlsVisible starts as true, so the first tap on the video hides the controls.
            controlsVisible = true
            needReload = false
        }
    }

    private fun initConfig() {
        // The config is built once; later calls return early and reuse it.
        if (kitConfig != null) {
            return
        }
        kitConfig = HardwareCodecParams("dingtalk_video", "")
        kitConfig?.apply {
            decodeMode = 2
            renderMode = 2
            sceneType = 1
            networkMode = 0
            tag = "dingtalk_video_play"
        }
    }

    /**
     * Called from the play button, the load callback and the error retry. It reloads when
     * needReload is set or the cookie has changed: it stores the new cookie, releases the kit, and
     * re-applies the URL and saved position before start(). For example, after onError with the
     * same cookie, needReload is true, so playback reopens at playerStatus.progress.
     */
    internal fun play() {
        if (kitConfig == null) {
            initConfig()
        }
        if (videoKit == null) {
            initVideoKit()
        }

        val newCookie = VideoPlayerUtils.getCookie()
        val oldCookie = videoKit?.getConfig("Cookie")
        if (needReload || newCookie != oldCookie) {
            videoKit?.putConfig("Cookie", newCookie)
            videoKit?.release()
            PlayerLog.log("live_DEBUG", "playUrl = $videoUrl")
            videoKit?.setVideoPath(videoUrl)
            videoKit?.seekTo(playerStatus?.progress ?: 0)
        }
        videoKit?.start()
        needReload = false
    }

    override fun setPlaySpeedRate(speedRate: IVideoPlayerController.SpeedRate) {
        videoKit?.setPropertyLong(20139, 1L)
        videoKit?.setPropertyFloat(10003, speedRate.rateFloat)
        VideoPlayerManager.onVideoPlaySpeedRateChanged(speedRate)
    }

    override fun getVideoState(): OnVideoPlayerListener.VideoPlayState = playState

    private var playbackProgress: PlaybackProgress = PlaybackProgress()

    override fun getProgress(): PlaybackProgress = playbackProgress

    override fun getDuration(): Int? = VideoPlayerManager.getDuration()

    override fun setDuration(duration: Int) {

    }

    /**
     * Updates the seek bar and time label right away instead of waiting for a progress tick. The
     * seek bar value is msec as a fraction of duration, scaled to max: 30000 of 120000 with max
     * 100 gives 25. It is skipped while duration is 0, which avoids dividing by zero.
     */
    override fun seekTo(msec: Int) {
        videoKit?.seekTo(msec)
        controllerHolder?.apply {
            seekBar?.apply {
                if (playbackProgress.duration > 0) {
                    progress = ((msec.toFloat() / playbackProgress.duration) * max).toInt()
                }
            }
        }
        controllerHolder?.apply {
            tvCurrentTime?.apply {
                // Examples: 3725000 ms is 3725 s, shown as 01:02:05. 125000 ms is shown as 02:05,
                // with no hours field.
                val totalSeconds = msec / 1000L
                val seconds = totalSeconds % 60L
                val minutes = totalSeconds / 60L % 60L
                val hours = totalSeconds / 3600L
                text = if (hours > 0L) {
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                }
            }
        }
        // Only currentPosition changes here; showGuideTipIfNeeded later replaces the whole object.
        playbackProgress.currentPosition = msec
    }

    override fun start() {
        videoKit?.start()
    }

    override fun pause() {
        videoKit?.pause()
    }

    private fun hideControls() {
        controlsVisible = false
        // The controls bar slides down by its own height (0 if there is no controls view). Fade
        // views turn GONE after their 300 ms fade, while tv_play is hidden at once.
        controlsView?.animate()?.translationY(controlsView?.height?.toFloat() ?: 0f)?.setDuration(300)?.start()
        fadeViews?.forEach {
            it.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(HideOnAnimationEnd(it))
                    .start()
        }
        tvPlay?.visibility = View.INVISIBLE
    }

    private fun showControls() {
        controlsVisible = true
        controlsView?.animate()?.translationY(0f)?.setDuration(300)?.start()
        for (view in fadeViews.orEmpty()) {
            view.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(ShowOnAnimationEnd(view, this))
                    .start()
        }
        // The play button returns only when the kit exists and is not playing. A null kit leaves
        // its visibility unchanged.
        if (videoKit?.isPlaying == false) {
            tvPlay?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a fresh snapshot from the kit, preferring the manager's duration over the kit's. It
     * publishes the snapshot only when it is unequal, by PlaybackProgress equality, to the
     * previous one.
     */
    internal fun showGuideTipIfNeeded() {
        val progress = PlaybackProgress()
        progress.currentPosition = videoKit?.currentPosition ?: 0
        progress.duration = getDuration() ?: videoKit?.duration ?: 0
        if (playbackProgress != progress) {
            playbackProgress = progress
            VideoPlayerManager.onProgressChange(progress)
        }
    }

    interface IVideoContentProvider {
        fun getUrl(): String
    }

    interface ISceneViewProvider {
        fun createSceneView(): View?
    }

    companion object Factory {

        @JvmStatic
        fun create(config: PlaybackSettings): DingtalkBaseFragment {
            // Packs the settings into arguments, which onActivityCreated reads back through the
            // same keys.
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("auto_play", config.enabled)
                    putString("media_type", config.mediaType)
                }
            }
        }
    }
}
