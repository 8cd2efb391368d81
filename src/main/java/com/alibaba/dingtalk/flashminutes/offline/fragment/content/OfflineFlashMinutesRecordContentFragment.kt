package com.alibaba.dingtalk.flashminutes.offline.fragment.content

import android.widget.TextView
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventListener
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import unnamed.R
import unnamed.ServiceLocator2

/**
 * The body of the offline recording screen: shows whether the recording runs, is paused or has
 * ended, as the recording's events say.
 */
class OfflineFlashMinutesRecordContentFragment : BaseFragment() {
    private var stateView: TextView? = null

    private val listener = object : IOfflineFlashMinutesEventListener {
        override fun onEventCallback(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?) {
            showState(eventCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.offline_flash_minutes_record_content_layout

    override fun initViews() {
        stateView = rootView.findViewById(R.id.record_state)
        val events = ServiceLocator2.getOrCreateEventService()
        events.subcribeOfflineFlashMinutesEvent(listener)
        showState(events.getCurrentEventCode())
    }

    private fun showState(code: OfflineFlashMinutesEventCode) {
        val text = when (code) {
            OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE, OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_SUCCESS -> R.string.dt_flash_minutes_paused
            OfflineFlashMinutesEventCode.STATUS_RECORD_STOP, OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS -> R.string.dt_flash_minutes_ended
            else -> R.string.dt_flash_minutes_recording
        }
        stateView?.setText(text)
    }

    override fun onDestroyView() {
        ServiceLocator2.getEventService()?.unSubcribeOfflineFlashMinutesEvent(listener)
        super.onDestroyView()
    }
}
