/*
 * Decides from a fetched user profile whether to ask the SMS service to send from uid to
 * targetUid. The send happens only when the profile is missing or inactive. Failures of the
 * profile check and of the SMS send are only logged with Log.e.
 */
package com.alibaba.android.dingtalkim.activities

import android.util.Log
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.ImServiceProvider

internal class SmsSendCheckListener(
    private val activity: ChatMsgActivity,
    private val uid: Long,
    private val targetUid: Long
) : ApiEventListener<Any?> {

    override fun onDataReceived(data: Any?) {
        // A received value that is neither null nor a UserProfileObject makes this cast throw.
        val profile = data as UserProfileObject?
        // Fall back to SMS when the receiver is not an active user; a state the server did not
        // give counts as active, as elsewhere
        if (profile == null || profile.isActive == false) {
            val tag = ChatMsgActivity.TAG
            val smsService = ImServiceProvider.getInstance().smsService
            // The send result goes to a new SmsSendResultListener, which logs failures and does
            // nothing else on success.
            smsService.sendMessageBySms(uid, targetUid, SmsSendResultListener())
        }
    }

    /**
     * A failed profile check only logs; no SMS is sent in that case.
     */
    override fun onException(errorCode: String?, reason: String?) {
        val tag = ChatMsgActivity.TAG
        val code = errorCode
        val message = reason
        Log.e(tag, "checkIfShouldSendMessageBySMS onException code:$code reason:$message")
    }

    override fun onProgress(info: Any?, progress: Int) {}

    private class SmsSendResultListener : ApiEventListener<Any?> {

        override fun onDataReceived(data: Any?) {
            val tag = ChatMsgActivity.TAG
        }

        override fun onException(errorCode: String?, reason: String?) {
            val tag = ChatMsgActivity.TAG
            val code = errorCode
            val message = reason
            Log.e(tag, "sendMessageBySms onException code:$code reason:$message")
        }

        override fun onProgress(info: Any?, progress: Int) {}
    }
}
