package com.alibaba.dingtalk.flashminutes.detail.video.control

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine

/**
 * The play bar of an offline recording on the detail screen: the recording's title; the
 * recording is played by the native player, which this build has not.
 */
class OfflineFlashMinutesVideoControllerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val text = TextView(inflater.context)
        text.setPadding(32, 16, 32, 16)
        text.text = FlashMinutesEngine.getInstance().flashMinutes?.infoService?.info?.title
        return text
    }
}
