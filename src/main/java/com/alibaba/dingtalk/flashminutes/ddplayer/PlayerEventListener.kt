/*
 * Turns player callbacks into fragment UI and state changes. It shows or hides the play button,
 * loading view and cover, reports play states through setVideoState, and re-arms the controls
 * auto-hide timer. Errors mark the fragment for reload, so the next play() reopens the source. One
 * error code with a changed cookie retries at once. pausedOnStart makes the first start pause when
 * auto play is off.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import android.util.Log
import android.view.View

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener
import com.alibaba.doraemon.Doraemon

import unnamed.ActivityUtils2
import unnamed.MainHandler
import unnamed.PlayerLog
import unnamed.VideoPlayerUtils
import unnamed.VideoStatusListenerAdapter

class PlayerEventListener(
        private val fragment: VideoPlayerFragment
) : VideoStatusListenerAdapter() {

    /**
     * 视频首次 onstart 时如果不自动播放则暂停
     */
    private var pausedOnStart = false

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        PlayerLog.logFormat("VideoPlayerActivity onError:what=%d,extra=%d", what, extra)
        if (PlayerLog.isDebugEnabled()) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Log.e("VideoPlayer", String.format("VideoPlayerActivity onError:what=%d,extra=%d", what, extra))
            }
        }
        // Setting this before the branch makes even the immediate retry go through play()'s reload
        // path. That path re-sets the URL and seeks to the saved progress.
        fragment.needReload = true
        if (what == -50009) {
            val cookie = fragment.videoKit?.getConfig("Cookie")
            // A cookie that differs from the one the kit was configured with triggers play().
            // play() stores the new cookie and reloads, and the error UI below is skipped.
            if (VideoPlayerUtils.getCookie() != cookie) {
                fragment.play()
                return false
            }
        }
        fragment.tvPlay?.visibility = View.VISIBLE
        fragment.loadingView?.visibility = View.GONE

        return false
    }

    override fun onLoading() {
        super.onLoading()
        fragment.setVideoState(OnVideoPlayerListener.VideoPlayState.Loading)
    }

    override fun onStart(mp: IMediaPlayer?) {
        fragment.tvPlay?.visibility = View.INVISIBLE
        MainHandler.getHandler().removeCallbacks(fragment.hideControlsRunnable)
        // Removing the pending callback first means the controls hide 3000 ms after the latest
        // start, not after an earlier one.
        MainHandler.getHandler().postDelayed(fragment.hideControlsRunnable, 3000)
        // With auto play off, the first start is turned into a pause and reported as Paused. Later
        // starts, such as after a tap on tv_play, report Playing.
        if (!pausedOnStart && !fragment.playbackSettings.enabled) {
            fragment.videoKit?.pause()
            fragment.setVideoState(OnVideoPlayerListener.VideoPlayState.Paused)
            pausedOnStart = true
            hideLoading()
        } else {
            fragment.setVideoState(OnVideoPlayerListener.VideoPlayState.Playing)
        }
        fragment.showGuideTipIfNeeded()
    }

    override fun onPause(mp: IMediaPlayer?) {
        fragment.tvPlay?.visibility = View.VISIBLE
        fragment.setVideoState(OnVideoPlayerListener.VideoPlayState.Paused)
    }

    override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
        fragment.videoKit?.setKeepScreenOn(false)
        // 显示播放按钮
        fragment.tvPlay?.visibility = View.VISIBLE
        // Resetting the saved progress makes the next reload seek to 0 instead of to the end.
        fragment.playerStatus?.progress = 0
        fragment.setVideoState(OnVideoPlayerListener.VideoPlayState.Completed)
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int, extend: Long, obj: Any?): Boolean {
        if (what == 3) {
            // 首次视频渲染
            hideLoading()
        }
        if (GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "conf", "disnable_fix_flash_minutes_video_loading_android", true) && what == 701) {
            // 开始缓冲
            if (!ActivityUtils2.isNetworkConnected(fragment.context)) {
                pausedOnStart = false
                hideLoading()
                onStart(null)
            }
        }
        return super.onInfo(mp, what, extra, extend, obj)
    }

    private fun hideLoading() {
        fragment.loadingView?.visibility = View.GONE
        fragment.coverView?.visibility = View.GONE

    }

}
