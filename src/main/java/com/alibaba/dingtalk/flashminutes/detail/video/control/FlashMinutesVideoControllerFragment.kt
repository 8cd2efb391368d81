/*
 * Drives the playback control strip of a flash-minutes detail screen. It binds to whichever video
 * the engine's video bundle service reports as selected, and sends clicks on play/pause, the two
 * 15-second skip buttons and the speed button to that video. In the other direction it mirrors the
 * video's progress, state and speed into the seek bar, the time labels and the icons. Views are
 * looked up and listeners are registered in onActivityCreated, and the same listeners are removed
 * in onDestroy, so the two methods must stay paired. Speaker and highlight filter changes become
 * seek-bar marker positions scaled to the bar's max.
 */
package com.alibaba.dingtalk.flashminutes.detail.video.control

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.IVideoPlayerController.SpeedRate
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener.VideoPlayState
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutesVideo
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutesVideoBundleService
import com.alibaba.dingtalk.flashminutes.engine.highlight.HighlightFilterState
import com.alibaba.dingtalk.flashminutes.engine.highlight.IFlashMinutesHighlightFilterService
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService
import com.alibaba.dingtalk.flashminutes.engine.speaker.SpeakerFilterState
import com.alibaba.dingtalk.flashminutes.engine.speaker.algorithm.DurationTag
import com.alibaba.dingtalk.flashminutes.list.FlashMinutesListBottomDialogContainerFragment

import kotlin.math.max
import kotlin.math.min

import unnamed.ContextHolder
import unnamed.FlashMinutesTracker
import unnamed.HighlightSelection
import unnamed.PlaybackProgress
import unnamed.R
import unnamed.SelectionNotifier
import unnamed.TimeFormatter
import unnamed.VideoSpeedRates
import unnamed.VideoSyncFeature

/**
 * Acts as listener for five sources at once: its own seek bar, the bound player, the bundle
 * service's selection, the highlight filter and the speaker filter.
 */
class FlashMinutesVideoControllerFragment : DingtalkBaseFragment(),
    SeekBar.OnSeekBarChangeListener,
    OnVideoPlayerListener,
    IFlashMinutesVideoBundleService.OnSelectedVideoChangedListener,
    IFlashMinutesHighlightFilterService.OnHighlightFilterStateChangedListener,
    IFlashMinutesSpeakerFilterService.OnSpeakerFilterStateChangedListener {
    /**
     * Currently bound player. It stays null until bindSelectedVideo finds a selection, and every
     * control path null-checks it, so buttons do nothing while it is null.
     */
    var video: IFlashMinutesVideo? = null
    var seekBar: HighLightRangeSeekBar? = null
        private set
    var playPauseButton: View? = null
        private set
    private var progressText: TextView? = null
    private var fullTimeText: TextView? = null
    var back15sButton: View? = null
        private set
    var forward15sButton: View? = null
        private set
    var playPauseIcon: TextView? = null
        private set
    var speedButton: IconFontTextView? = null
        private set
    private var listButton: IconFontTextView? = null
    var offlineSizeText: TextView? = null
        private set
    /**
     * Set only between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * onProgressChange stops moving the thumb and onProgressChanged runs highlight matching.
     */
    private var isSeeking = false
    private var dialog: DialogFragment? = null
    /**
     * Kept so that onDestroy removes the selection listener from the same service instance it was
     * added to.
     */
    private var videoBundleService: IFlashMinutesVideoBundleService? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_flash_minutes_video_controller
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding runs before the views are looked up, so video is already set when
        // updateControlsEnabled(video) runs at the end of this method.
        bindSelectedVideo()
        videoBundleService =
            FlashMinutesEngine.getInstance().getFlashMinutes()?.getVideoBundleService()
        videoBundleService?.addOnSelectedVideoChangedListener(this)
        seekBar = contentView.findViewById<HighLightRangeSeekBar>(R.id.progress)
        playPauseButton = contentView.findViewById(R.id.bt_play_pause)
        progressText = contentView.findViewById(R.id.progress_text)
        fullTimeText = contentView.findViewById(R.id.full_time_text)
        back15sButton = contentView.findViewById(R.id.bt_back_15s)
        forward15sButton = contentView.findViewById(R.id.bt_forward_15s)
        playPauseIcon = contentView.findViewById(R.id.icon_play_pause)
        speedButton = contentView.findViewById(R.id.bt_speed)
        listButton = contentView.findViewById(R.id.bt_flash_minutes_list)
        offlineSizeText = contentView.findViewById(R.id.offline_flash_minutes_size)
        (FlashMinutesEngine.getInstance().getFlashMinutes()
            ?.getFlashMinutesDetailPlugin())?.getTitleRes()?.let{listButton?.text = getString(it)}
        seekBar?.setOnSeekBarChangeListener(this)
        speedButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                cycleSpeedRate()
            }
        })
        // Shows the current rate right away instead of waiting for a rate-change callback.
        refreshSpeedIcon()
        playPauseButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                togglePlayPause()
            }
        })
        back15sButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (seekBackward()) {
                    return
                }
            }
        })
        forward15sButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (seekForward()) {
                    return
                }
            }
        })
        listButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks that arrive after the fragment is detached are ignored.
                if (!isAdded) return
                val f = FlashMinutesListBottomDialogContainerFragment()
                val args = Bundle()
                // The dialog receives the business type, the business id, the offline flag and the
                // userRole from this fragment's own arguments. The offline flag is false when the
                // engine or its unique info is missing.
                args.putString(
                    "bizType",
                    FlashMinutesEngine.getInstance().getFlashMinutes()?.getUniqueInfo()
                        ?.getOriginBizType()?.toString()
                )
                args.putString(
                    "bizOrder",
                    FlashMinutesEngine.getInstance().getFlashMinutes()?.getUniqueInfo()?.getBizId()
                )
                args.putBoolean(
                    "offline",
                    FlashMinutesEngine.getInstance().getFlashMinutes()?.getUniqueInfo()
                        ?.isOfflineFlashMinutes == true
                )
                args.putString("userRole", getArguments()?.getString("userRole"))
                f.setArguments(args)
                f.show(activity?.supportFragmentManager, "FlashMinutesListBottomDialogContainerFragment")
            }
        })
        // With no selected video, every playback control starts disabled.
        updateControlsEnabled(video)

        FlashMinutesEngine.getInstance().getFlashMinutes()?.getSpeakerFilterService()
            ?.addOnSpeakerFilterStateChangedListener(this)
        FlashMinutesEngine.getInstance().getFlashMinutes()?.getHighlightService()
            ?.addStateChangedListener(this)

        // A deleted recording overrides the enabled state whether or not a video exists: the
        // playback controls are disabled and the seek bar is marked deleted, while the list button
        // stays usable.
        val info = FlashMinutesEngine.getInstance().getFlashMinutes()?.getInfoService()?.getInfo()
        if (info != null && info.hasDeleted() == true) {
            playPauseButton?.isEnabled = false
            seekBar?.isEnabled = false
            seekBar?.markDeleted()
            back15sButton?.isEnabled = false
            forward15sButton?.isEnabled = false
            speedButton?.isEnabled = false
        }
    }

    /**
     * Skips 15 seconds ahead. It returns true only when no video is bound. A video whose progress
     * is null returns false without seeking.
     */
    fun seekForward(): Boolean {
        if (video == null) {
            return true
        }
        val progress = video?.getProgress() ?: return false
        // The shared seek guard is set to 1 before the seek call, the same value
        // onStopTrackingTouch sets after a drag.
        VideoSyncFeature.seekGuard = 1
        // Clamped to duration: position 110000 of 120000
        // seeks to 120000, not 125000.
        video?.seekTo(min(progress.position + 15000, progress.duration))
        return false
    }

    /**
     * Mirror of seekForward, clamped at zero: position 9000 seeks to 0 rather than -6000.
     */
    fun seekBackward(): Boolean {
        if (video == null) {
            return true
        }
        val progress = video?.getProgress() ?: return false
        VideoSyncFeature.seekGuard = 1
        if (video != null) {
            video?.seekTo(max(0, progress.position - 15000))
        }
        return false
    }

    /**
     * Any state other than Playing, including Completed or a null state, starts playback.
     */
    fun togglePlayPause() {
        if (video?.getVideoState() == VideoPlayState.Playing) {
            video?.pause()
        } else {
            video?.start()
        }
    }

    /**
     * Picks the first entry of VideoSpeedRates.speedRates whose rate is strictly larger than the
     * current one, so the cycle follows that list's order. If the list is ascending and holds 1.0,
     * 1.25, 1.5 and 2.0, a current rate of 1.25 moves to 1.5.
     */
    fun cycleSpeedRate() {
        if (!isAdded) {
            return
        }
        FlashMinutesTracker.SpmPage.track("clickRapid")
        val it = VideoSpeedRates.speedRates.iterator()
        while (it.hasNext()) {
            val r = it.next()
            // The current rate is read again on each pass. If it is null, every entry is skipped
            // and the rate stays as it is.
            val speedRate = video?.getSpeedRate()
            if (speedRate == null) {
                continue
            }
            if (r.rateFloat > speedRate.rateFloat) {
                video?.setPlaySpeedRate(r)
                return
            }
            // After the highest enabled rate, wrap around to half speed
            val maxRate: Float = if (GaeaConfigInterface.getBooleanConfig(
                    GaeaConfigInterface.getInstance(),
                    "flashminutes",
                    "enable_video_play_triple_rate_android",
                    false
                )
            ) SpeedRate.Triple.rateFloat else SpeedRate.Double.rateFloat
            // The wrap check runs inside the loop, after an entry fails to be larger, so at the
            // top rate the first entry examined switches playback to Half. A current rate above
            // maxRate with no larger entry leaves the rate unchanged.
            if (speedRate.rateFloat == maxRate) {
                video?.setPlaySpeedRate(SpeedRate.Half)
                break
            }
        }
    }

    /**
     * Moves the play listener from the previous video to the one now selected. Removing it first
     * stops the old player from updating this fragment. If nothing is selected, video becomes
     * null.
     */
    fun bindSelectedVideo() {
        video?.removeVideoPlayListener(this)
        video = FlashMinutesEngine.getInstance().getFlashMinutes()?.getVideoBundleService()?.getSelectedVideo()
        video?.addVideoPlayListener(this)
    }

    /**
     * The enabled state follows whether a video exists, but activated is set true on these views
     * in both cases. The seek bar gets enabled but not activated, and the list button is not
     * touched here.
     */
    private fun updateControlsEnabled(video: IFlashMinutesVideo?) {
        seekBar?.isEnabled = video != null
        playPauseButton?.isEnabled = video != null
        progressText?.isEnabled = video != null
        fullTimeText?.isEnabled = video != null
        back15sButton?.isEnabled = video != null
        forward15sButton?.isEnabled = video != null
        playPauseIcon?.isEnabled = video != null
        speedButton?.isEnabled = video != null

        playPauseButton?.isActivated = true
        progressText?.isActivated = true
        fullTimeText?.isActivated = true
        back15sButton?.isActivated = true
        forward15sButton?.isActivated = true
        playPauseIcon?.isActivated = true
        speedButton?.isActivated = true
    }

    /**
     * Removes every listener added in onActivityCreated, plus the play listener on whichever video
     * is bound at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        video?.removeVideoPlayListener(this)
        videoBundleService?.removeOnSelectedVideoChangedListener(this)
        dialog = null
        FlashMinutesEngine.getInstance().getFlashMinutes()?.getSpeakerFilterService()
            ?.removeOnSpeakerFilterStateChangedListener(this)
        FlashMinutesEngine.getInstance().getFlashMinutes()?.getHighlightService()
            ?.removeStateChangedListener(this)
    }

    override fun onVideoPlayClick() {
    }

    /**
     * The icon shows the stop glyph only while Playing; every other state, null included, shows
     * the play glyph.
     */
    override fun onVideoPlayStateChange(state: VideoPlayState?) {
        if (!isAdded) return
        when (state) {
            VideoPlayState.Playing -> {
                playPauseIcon?.text = getString(R.string.icon_dingstop_fill)
            }

            // On completion, both the thumb and the position label return to 0. The duration label
            // keeps the video's duration, or 0 if its progress is unavailable.
            VideoPlayState.Completed -> {
                seekBar?.progress = 0
                val completedProgress = PlaybackProgress()
                completedProgress.position = 0
                completedProgress.duration = video?.getProgress()?.duration ?: 0
                updateTimeLabels(completedProgress)
                playPauseIcon?.text = getString(R.string.icon_dingplay_fill)
            }

            else -> playPauseIcon?.text = getString(R.string.icon_dingplay_fill)
        }
    }

    override fun onVideoPlaySpeedRateChanged(speedRate: SpeedRate?) {
        refreshSpeedIcon()
    }

    override fun onVideoPlayFullscreenChanged(isFullscreen: Boolean) {
    }

    /**
     * Progress is ignored for deleted recordings, so the deleted display set up in
     * onActivityCreated is not overwritten.
     */
    override fun onProgressChange(progress: PlaybackProgress?) {
        progress ?: return
        if (!isAdded) return
        if (FlashMinutesEngine.getInstance()
                .getFlashMinutes()?.getInfoService()?.getInfo()?.hasDeleted() == true
        ) {
            return
        }
        updateTimeLabels(progress)
        // Skipped while the user is dragging, so the thumb stays under the finger; the time labels
        // still update.
        if (!isSeeking) {
            seekBar?.let {
                // Position is scaled to the bar's range: position 30000 of a 120000 ms video on a
                // bar with max 1000 gives 250.
                val seekProgress = (progress.position.toFloat() / progress.duration) * it.max
                it.progress = seekProgress.toInt()
            }
        }
    }

    /**
     * Does nothing when the fragment is detached, or when the video or its rate is null.
     */
    private fun refreshSpeedIcon() {
        if (!isAdded) return
        video?.getSpeedRate()?.let { showSpeedIcon(it) }
    }

    /**
     * Each rate maps to an icon-font glyph string. Any other rate leaves the previous glyph
     * showing.
     */
    private fun showSpeedIcon(rate: SpeedRate) {
        when (rate) {
            SpeedRate.Half -> {
                speedButton?.setText(getText(R.string.icon_fastforward_0_5x))
            }

            SpeedRate.Normal -> {
                speedButton?.setText(getText(R.string.icon_fastforward_1_0x))
            }

            SpeedRate.OneAndQuarter -> {
                speedButton?.setText(getText(R.string.icon_fastforward_1_25x_forandroid))
            }

            SpeedRate.OneAndHalf -> {
                speedButton?.setText(getText(R.string.icon_fastforward_1_5x))
            }

            SpeedRate.Double -> {
                speedButton?.setText(getText(R.string.icon_fastforward_2_0x))
            }

            SpeedRate.Triple -> {
                speedButton?.setText(getText(R.string.icon_fastforward_3_0x))
            }

            else -> {}
        }
    }

    /**
     * Position and duration are passed in milliseconds, widened to Long for the formatter.
     */
    private fun updateTimeLabels(progress: PlaybackProgress) {
        if (!isAdded) return
        progressText?.let {
            it.text = TimeFormatter.formatDuration(progress.position.toLong())
        }
        fullTimeText?.let {
            it.text = TimeFormatter.formatDuration(progress.duration.toLong())
        }
    }

    /**
     * Only user drags seek here. Progress that onProgressChange sets in code arrives with fromUser
     * false and returns at once, which keeps the two paths from feeding each other.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        if (!isAdded) return
        val selectedVideo = video?.getProgress() ?: return
        seekBar ?: return
        // Maps the bar back to milliseconds: progress 250 of max 1000 on a 120000 ms video gives
        // 30000.
        val ms = (selectedVideo.duration * (progress.toFloat() / seekBar.max)).toInt()
        video?.seekTo(ms)
        if (isSeeking) {
            val highlightData =
                FlashMinutesEngine.getInstance().getFlashMinutes()?.getHighlightService()?.highlightData
            if (highlightData != null) {
                var contains = false
                // Checks every highlight range that contains ms, with both bounds inclusive. A
                // range is taken only if neither of its bounds is already selected. Taking it
                // replaces the selection with its start and end and notifies with a snapshot. When
                // ranges overlap, each one passes the check in turn, so the last of them ends up
                // selected.
                for (element in highlightData) {
                    if (ms >= element.startTime && ms <= element.endTime) {
                        contains = true
                        if (!HighlightSelection.getSelected().contains(element.startTime) &&
                            !HighlightSelection.getSelected().contains(element.endTime)
                        ) {
                            HighlightSelection.getSelected().clear()
                            HighlightSelection.getSelected().add(element.startTime)
                            HighlightSelection.getSelected().add(element.endTime)
                            SelectionNotifier.notifySelection(
                                ContextHolder.getAppContext(),
                                HighlightSelection.getSelectedSnapshot()
                            )
                        }
                    }
                }
                // Dragging outside every range clears the selection without sending a
                // notification.
                if (!contains) {
                    HighlightSelection.getSelected().clear()
                }
            }
        }
    }

    /**
     * isSeeking becomes true only here, so progress changes reported without a touch-tracking
     * session skip the highlight matching in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
        VideoSyncFeature.seekGuard = 2
    }

    /**
     * Seeks once more to the final thumb position, clamped at 0, and then clears isSeeking. If the
     * video or its progress is null, the early return leaves isSeeking set.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val selectedVideo = video?.getProgress() ?: return
        seekBar ?: return
        VideoSyncFeature.seekGuard = 1
        val ms = (selectedVideo.duration * (seekBar.progress.toFloat() / seekBar.max)).toInt()
        video?.seekTo(max(0, ms))
        isSeeking = false
    }

    /**
     * Speaker segment starts are scaled to bar units using the video meta's duration: a start of
     * 60000 ms in a 120000 ms video on a bar with max 1000 becomes 500. The !! throws if the meta
     * has no duration.
     */
    override fun onSpeakerFilterStateChanged(state: SpeakerFilterState) {
        when (state) {
            SpeakerFilterState.Selected -> {
                val selectedVideo = video ?: return
                seekBar?.let {
                    val max = seekBar!!.max
                    val speakerTimeRange =
                        FlashMinutesEngine.getInstance().getFlashMinutes()?.getSpeakerFilterService()
                            ?.getSpeakerTimeRange()
                    // When the service has no speaker range, the markers already on the bar are
                    // left unchanged.
                    if (speakerTimeRange != null) {
                        val result = ArrayList<Pair<Int, DurationTag>>()
                        for (item in speakerTimeRange) {
                            result.add(
                                Pair(
                                    (item.first.toFloat() / selectedVideo.getMeta().getDuration()!! * max).toInt(),
                                    item.second
                                )
                            )
                        }
                        seekBar?.setFilterSpeakerRanges(result)
                    }
                }
            }

            // Reset clears the speaker markers by passing null.
            SpeakerFilterState.Reset -> seekBar?.setFilterSpeakerRanges(null)
            else -> {}
        }
    }

    /**
     * Uses the same scaling as the speaker markers, but an empty list is still passed when the
     * service has no range. States other than Highlight leave the highlight markers unchanged.
     */
    override fun onHighlightFilterStateChanged(state: HighlightFilterState) {
        when (state) {
            HighlightFilterState.Highlight -> {
                val selectedVideo = video ?: return
                seekBar?.let {
                    val max = seekBar!!.max
                    val highlightTimeRange =
                        FlashMinutesEngine.getInstance().getFlashMinutes()?.getHighlightService()
                            ?.getHighlightTimeRange()
                    val result = ArrayList<Pair<Int, DurationTag>>()
                    if (highlightTimeRange != null) {
                        for (item in highlightTimeRange) {
                            result.add(
                                Pair(
                                    (item.first.toFloat() / selectedVideo.getMeta().getDuration() * max).toInt(),
                                    item.second
                                )
                            )
                        }
                    }
                    seekBar?.setHighlightRanges(result)
                }
            }

            else -> {}
        }
    }

    /**
     * Rebinds and reapplies the enabled state for the new selection. The deleted override is
     * repeated here but does not call markDeleted again.
     */
    override fun onSelectedVideoChanged(oldObj: IFlashMinutesVideo?, newObj: IFlashMinutesVideo?) {
        bindSelectedVideo()
        updateControlsEnabled(video)
        val info = FlashMinutesEngine.getInstance().getFlashMinutes()?.getInfoService()?.getInfo()
        if (info != null && info.hasDeleted() == true) {
            playPauseButton?.isEnabled = false
            seekBar?.isEnabled = false
            back15sButton?.isEnabled = false
            forward15sButton?.isEnabled = false
            speedButton?.isEnabled = false
        }
    }
}
