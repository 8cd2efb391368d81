/*
 * Receives play-progress ticks from the player controller and stores them in the fragment's
 * playerStatus, creating it on first use. It then lets the fragment refresh and publish its
 * progress snapshot.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import com.alibaba.android.dingtalk.videokit.base.sdk.BasePlayerController
import com.alibaba.dingtalk.flashminutes.ddplayer.listener.VideoPlayerStatus

internal class PlayProgressHandler(private val fragment: VideoPlayerFragment) : BasePlayerController.PlayProgressListener {
    override fun onPlayProgress(progress: Int) {
        if (fragment.playerStatus == null) {
            fragment.playerStatus = VideoPlayerStatus()
        }
        // play() and initVideoKit() seek back to this saved value when they reopen the source.
        fragment.playerStatus?.progress = progress
        fragment.showGuideTipIfNeeded()
    }
}
