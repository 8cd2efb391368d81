package com.alibaba.dingtalk.flashminutes.offline.fragment.controller

import android.widget.Button
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import unnamed.R
import unnamed.ServiceLocator2

/**
 * The controls of the offline recording: pause and resume, and finish, each sent as the
 * recording's event (the record server acts on it).
 */
class OfflineFlashMinutesRecordControllFragment : BaseFragment() {
    private var paused = false

    override fun getLayoutId(): Int = R.layout.offline_flash_minutes_record_control_layout

    override fun initViews() {
        val pauseButton = rootView.findViewById<Button>(R.id.pause_button)!!
        pauseButton.setOnClickListener {
            paused = !paused
            pauseButton.setText(if (paused) R.string.dt_flash_minutes_resume else R.string.dt_flash_minutes_pause)
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(),
                if (paused) OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE else OfflineFlashMinutesEventCode.STATUS_RECORD_RESUME)
        }
        rootView.findViewById<Button>(R.id.stop_button)!!.setOnClickListener {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(),
                OfflineFlashMinutesEventCode.STATUS_RECORD_STOP)
            activity?.finish()
        }
    }
}
