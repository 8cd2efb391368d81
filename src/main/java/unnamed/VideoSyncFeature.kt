/*
 * Makes the selected video follow the speaker filter. When a speaker is selected, it builds that
 * speaker's time ranges and jumps to the first one. On each progress update, playback that falls
 * outside the ranges is moved to the next range start, or paused and rewound when no range is
 * left. setFlashMinutes registers listeners on the speaker filter service, the video bundle
 * service and the selected video, and release removes them. seekGuard is shared by all instances
 * and holds off these jumps while it is non-zero.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutesVideo
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutesVideoBundleService.OnSelectedVideoChangedListener
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService.OnSpeakerFilterStateChangedListener
import com.alibaba.dingtalk.flashminutes.engine.speaker.SpeakerFilterState

/**
 * 音频视频同步功能
 */
class VideoSyncFeature : FlashMinutesFeature(),
    OnVideoPlayerListener,
    OnSelectedVideoChangedListener,
    OnSpeakerFilterStateChangedListener {

    companion object {
        /** 用来防抖的，当拖动的时候，让这个值不为0，视频的位置就不跟随语音 */
        var seekGuard: Int = 0
            set(value){
                field = value
            }
    }

    private var video: IFlashMinutesVideo? = null

    /**
     * The list is null until a speaker is selected, and it is cleared again on Reset or release;
     * while it is null, progress updates are ignored.
     */
    private var speakerRanges: List<Pair<Long, Long>>? = null

    override fun setFlashMinutes(flashMinutes: IFlashMinutes) {
        super.setFlashMinutes(flashMinutes)
        getFlashMinutes()?.speakerFilterService?.addOnSpeakerFilterStateChangedListener(this)

        getFlashMinutes()?.videoBundleService?.addOnSelectedVideoChangedListener(this)

        // The selected video can be absent here; onSelectedVideoChanged attaches the play listener
        // later.
        video = getFlashMinutes()?.videoBundleService?.getSelectedVideo()
        video?.addVideoPlayListener(this) //可能为null
    }

    override fun release() {
        getFlashMinutes()?.speakerFilterService?.removeOnSpeakerFilterStateChangedListener(this)

        getFlashMinutes()?.videoBundleService?.removeOnSelectedVideoChangedListener(this)

        video?.removeVideoPlayListener(this)

        speakerRanges = null
    }

    override fun onSpeakerFilterStateChanged(state: SpeakerFilterState) {
        when (state) {
            SpeakerFilterState.Reset -> {
                speakerRanges = null
                video?.seekTo(0)
            }
            SpeakerFilterState.Selected -> {
                // The ranges are read from the engine's current player, not from the player set on
                // this feature.
                FlashMinutesEngine.getInstance().getFlashMinutes()?.let {
                    it.speakerFilterService?.speakerTimeRange?.let {
                        //说话人的范围
                        val speakerRanges: MutableList<Pair<Long, Long>>? = ArrayList();
                        // The entries are paired by position, using .first of each. For example,
                        // firsts [1000, 4000, 9000, 12000, 20000] give (1000,4000) and
                        // (9000,12000); an odd trailing entry is dropped.
                        for (i in it.indices step 2) {
                            if (i + 1 < it.size) {
                                val start = it[i].first
                                val end = it[i + 1].first
                                speakerRanges?.add(Pair<Long, Long>(start, end))
                            }
                        }
                        this.speakerRanges = speakerRanges

                        //跳转到第一段的开头
                        val firstRangeStart = speakerRanges?.getOrNull(0)?.first
                        firstRangeStart?.let {
                            video?.seekTo(it.toInt())
                        }
                    }
                }
            }
        }
    }

    override fun onVideoPlayStateChange(state: OnVideoPlayerListener.VideoPlayState?) {
    }

    override fun onSelectedVideoChanged(oldObj: IFlashMinutesVideo?, newObj: IFlashMinutesVideo?) {
        oldObj?.removeVideoPlayListener(this)
        video = newObj
        newObj?.addVideoPlayListener(this)
    }

    override fun onProgressChange(progress: PlaybackProgress?) {
        progress ?: return
        val ranges = speakerRanges
        if (ranges == null) {
            return
        }

        //判定是否在某段中
        var inRange = false
        // The bounds are inclusive at both ends.
        for (range in ranges) {
            if (range.first <= progress.position && range.second >= progress.position) {
                inRange = true
                break
            }
        }
        if (inRange) {
            // A guard value of 1 is cleared once playback is back inside a range; other non-zero
            // values stay.
            if (seekGuard == 1) { //用来防抖拖动
                seekGuard = 0
            }
            return
        }

        if (seekGuard != 0) { //当打开了拖动防抖，在必要的时候就不移动视频了
            return
        }

        //判定下一段
        for (range in ranges) {
            if (range.first > progress.position) {
                postIfSyncing { video?.seekTo(range.first.toInt()) }
                return
            }
        }
        // Past the last range start, the video is paused and rewound to 0.
        postIfSyncing {
            video?.pause()
            video?.seekTo(0)
        }
    }

    /**
     * canSync is checked before posting and again on the main handler, because the play state or
     * the guard may change in between.
     */
    private fun postIfSyncing(action: Runnable?) {
        if (canSync()) {
            MainHandler.getInstance().post(object : Runnable {
                override fun run() {
                    if (canSync()) {
                        action?.run()
                    }
                }
            })
        }
    }


    /**
     * 当播放进度在范围中，且正在播放，则允许同步
     */
    private fun canSync(): Boolean {
        val playing = video?.getVideoState() == OnVideoPlayerListener.VideoPlayState.Playing
        val progress: Int = video?.getProgress()?.position ?: 0
        val duration: Int = video?.getProgress()?.duration ?: 0
        // A missing progress gives 0 < 0, which is false, so syncing is refused.
        val inMargin = progress < duration
        return playing && inMargin && seekGuard == 0
    }

    override fun onVideoPlayClick() {
    }

    override fun onVideoPlaySpeedRateChanged(speedRate: IVideoPlayerController.SpeedRate?) {
    }

    override fun onVideoPlayFullscreenChanged(isFullscreen: Boolean) {
    }
}
