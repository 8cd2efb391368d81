package com.alibaba.dingtalk.flashminutes.offline.fragment.content

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventListener
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import unnamed.OfflineFlashMinutesRecordContentAdapter
import unnamed.R
import unnamed.ServiceLocator2
import unnamed.TranscriptHolder

/**
 * The body of the offline recording screen: shows whether the recording runs, is paused or has
 * ended, as the recording's events say, over the transcript lines (the first, still empty, shows
 * the voice wave while the recording runs).
 */
class OfflineFlashMinutesRecordContentFragment : BaseFragment() {
    private var stateView: TextView? = null
    private var recordAdapter: OfflineFlashMinutesRecordContentAdapter? = null

    private val listener = object : IOfflineFlashMinutesEventListener {
        override fun onEventCallback(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?) {
            showState(eventCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.offline_flash_minutes_record_content_layout

    override fun initViews() {
        stateView = rootView.findViewById(R.id.record_state)
        val list: RecyclerView = rootView.findViewById(R.id.record_text_list)
        list.layoutManager = LinearLayoutManager(context)
        recordAdapter = OfflineFlashMinutesRecordContentAdapter(rootView.context, mutableListOf(TranscriptHolder()))
        list.adapter = recordAdapter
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
        if (text == R.string.dt_flash_minutes_recording) recordAdapter?.startWave() else recordAdapter?.stopWave()
    }

    override fun onDestroyView() {
        ServiceLocator2.getEventService()?.unSubcribeOfflineFlashMinutesEvent(listener)
        super.onDestroyView()
    }
}
