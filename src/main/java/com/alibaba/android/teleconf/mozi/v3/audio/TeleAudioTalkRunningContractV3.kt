/*
 * Defines a view/presenter pair for an audio talk screen. The View receives talker, timer, status
 * and reminder updates, plus requests to show end pages or switch screens. The Presenter exposes
 * the call actions, the current conference session and an init entry point.
 */
package com.alibaba.android.teleconf.mozi.v3.audio

import com.alibaba.android.dingtalkbase.mvp.base.BasePresenter
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.data.TeleRemindItem
import com.alibaba.android.teleconf.mozi.`object`.McsUserInfo

interface TeleAudioTalkRunningContractV3 {
    interface View : BaseAppView {
        fun updateTalkerInfo(talker: McsUserInfo)
        fun updateCallTimer(status: String)
        fun updateCallStatus(status: String)
        fun showReminderAction(remind: TeleRemindItem)
        fun dismissReminderAction(remind: TeleRemindItem)
        fun updateControlView()
        fun showNavToDingDetailButton()
        fun showRecallBtn()
        fun showEndPage(endMsg: String)
        /**
         * showPhoneCallEntry lets the presenter decide whether this end page offers a phone-call
         * entry.
         */
        fun showEndPageRemain(endMsg: String, showPhoneCallEntry: Boolean)
        fun switchToRunning()
        fun switchAudioConfOrVideoTalkFragment()
    }

    interface Presenter : BasePresenter<View?> {
        fun createBizCall()
        fun createNormalCall()
        fun navToDingDetail()
        fun recall()
        /**
         * Declared as a property, so implementers supply a getter rather than a method.
         */
        val isBizCallValid: Boolean
        fun getConfSession(): IConfSession?
        fun init()
    }
}
