/*
 * Handles the result of creating a conversation for ChatMsgActivity. A returned conversation is
 * passed with both ids to onConversationCreated. A null result is logged and shown as a toast.
 * Both the null path and the failure path finish the activity, so neither leaves the screen open
 * without a conversation.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import unnamed.ActivityUtils
import unnamed.AppLogger
import unnamed.R
import unnamed.StringUtils

internal class CreateConversationCallback(
    private val activity: ChatMsgActivity,
    private val id1: Long,
    private val id2: Long
) : Callback<Any> {

    override fun onProgress(data: Any?, progress: Int) {
    }

    override fun onSuccess(data: Any?) {
        val conversation = data as Conversation?
        if (conversation != null) {
            ChatMsgActivity.onConversationCreated(activity, conversation, id1, id2)
        } else {
            AppLogger.log(
                "im",
                ChatMsgActivity.TAG,
                "chatmsg createConv return null"
            )

            // Toast "conversation not found"
            ActivityUtils.toast(R.string.conversation_not_found)
            activity.finish()
        }
    }

    override fun onException(code: String?, reason: String?) {
        ActivityUtils.showError(code, reason)

        AppLogger.log(
            "im",
            ChatMsgActivity.TAG,
            StringUtils.concat("chatmsg createConv fail code:", code, " reason:", reason)
        )

        activity.finish()
    }
}
