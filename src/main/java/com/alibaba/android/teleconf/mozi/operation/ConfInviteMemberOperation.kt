package com.alibaba.android.teleconf.mozi.operation

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import unnamed.ActivityUtils2
import unnamed.AppLogger
import unnamed.AppResources
import unnamed.ErrorInfo
import unnamed.MemberLimitOperation
import unnamed.SelectParams

/**
 * The host's invite from the member list: the invite-way sheet asks how (1 through the app, 2 by
 * phone); through the app, the conference's member limit is asked first (the members already in
 * count as selected) and the people picker is then opened within it. The picker and the phone dial
 * pad are in no file: the callback is told the invite did not happen.
 */
class ConfInviteMemberOperation(private val activity: Activity?, private val session: IConfSession?) {

    /** Finds how many people may still be invited, into the picker's params. */
    interface IGetMemberCountLimit {
        fun init(session: IConfSession?, memberInfo: SelectParams?)

        fun getMemberCountLimit(callback: Callback?)

        interface Callback {
            fun onSuccess()

            fun onFailed()
        }
    }

    private val memberCountLimit: IGetMemberCountLimit = MemberLimitOperation()

    fun execute(callback: DDCallback<Any>?) {
        val host = activity as? FragmentActivity ?: return
        if (!ActivityUtils2.isActivityAlive(host)) return
        ConfInviteMemberTypeSelectDialog.show(host, object : ConfInviteMemberTypeSelectDialog.InviteActionSelectCallback {
            override fun onSelected(selectType: Int) {
                when (selectType) {
                    1 -> inviteByApp(host, callback)
                    // The phone invite goes through the dial pad, which is in no file.
                    2 -> notInvited(callback, "invite by phone: no dial pad")
                }
            }

            override fun onCancel() {
            }
        })
    }

    private fun inviteByApp(host: FragmentActivity, callback: DDCallback<Any>?) {
        val params = SelectParams().apply {
            title = host.getString(AppResources.string.dt_conf_invite_member)
            multiSelect = true
            userIds = session?.getMemberList(null)?.mapNotNull { it.uid?.toLongOrNull() }
        }
        memberCountLimit.init(session, params)
        memberCountLimit.getMemberCountLimit(object : IGetMemberCountLimit.Callback {
            override fun onSuccess() {
                // The people picker (the meeting module's selector) is in no file.
                notInvited(callback, "invite: no people picker for up to ${params.selectMode} people")
            }

            override fun onFailed() {
                notInvited(callback, "invite: member limit not known")
            }
        })
    }

    private fun notInvited(callback: DDCallback<Any>?, reason: String) {
        AppLogger.log("mozi_conf", TAG, reason)
        callback?.onFail(ErrorInfo.of(reason))
    }

    companion object {
        private const val TAG = "ConfInviteMemberOperation"
    }
}
