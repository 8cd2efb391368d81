package com.alibaba.dingtalk.flashminutes.detail.video.player

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The video area of the detail screen. A record's videos are played by the native player, which
 * this build has not: the area stays dark.
 */
class FlashMinutesMultiVideoPlayerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FrameLayout(inflater.context)
        view.setBackgroundColor(Color.BLACK)
        return view
    }
}
