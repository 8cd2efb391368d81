/*
 * Reports a view of the conversation tip to ConversationTipTracker, but only when the conversation
 * exists and its "conversationTip" private extension parses to JSON with a tipMsgId key. An empty
 * extension, a null parse result or a missing key ends the run without tracking.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject

import unnamed.ConversationTipTracker
import unnamed.FastJsonUtils

private class ConversationTipRunnable(private val activity: ChatMsgActivity) : Runnable {
    override fun run() {
        if (activity.getConversation() == null) return

        val jsonStr = activity.getConversation().privateExtension("conversationTip")
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }

        val obj = FastJsonUtils.parse(jsonStr) as JSONObject?
        if (obj == null || !obj.containsKey("tipMsgId")) {
            return
        }

        ConversationTipTracker.getInstance().view(activity.getConversationId())
    }
}
