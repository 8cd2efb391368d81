package com.alibaba.android.teleconf.mozi.presenter

import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.data.TeleRemindItem
import com.alibaba.android.teleconf.mozi.`object`.McsUserInfo

/**
 * Contract for the calling page of a one-to-one voice call, shown while the other person is rung.
 */
interface TeleAudioTalkCallingContract {
    interface View : BaseAppView {
        fun updateTalkerInfo(talker: McsUserInfo?)
        fun updateCallStatus(status: String)
        fun updateReminderView(remindItem: TeleRemindItem?)
        fun updateDotsProgressBarStatus(isUsed: Boolean)
        fun updateControlView()
        fun showRunningFragment()
        fun showEndPage(endMsg: String)
    }

    interface Presenter {
        fun init()
        fun isBizCallValid(): Boolean
        val isBizCallValidInCalling: Boolean
        fun getConfSession(): IConfSession?
        fun createBizCall()
        fun createNormalCall()
    }
}
