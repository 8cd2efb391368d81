package com.alibaba.dingtalk.flashminutes.detail.attendee

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.list.base.AbstractFixedThemeBottomSheetDialogContainerFragment

/**
 * The sheet a tap on the detail title opens: the record's title and who created it.
 */
class FlashMinutesAttendeeBottomContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {

    override fun createContentFragment(): Fragment = AttendeeFragment()

    class AttendeeFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val minutes = FlashMinutesEngine.getInstance().flashMinutes
            val text = TextView(inflater.context)
            text.setPadding(32, 32, 32, 32)
            text.text = "${minutes?.infoService?.info?.title ?: ""}\n${minutes?.uniqueInfo?.creatorUid ?: ""}"
            return text
        }
    }
}
