/*
 * Gives SlashCommandHelper the activity's current conversation, read fresh on each call and
 * possibly null.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.im.Conversation
import com.dingtalk.slashcommand.SlashCommandHelper

private class SlashCommandCallback(private val activity: ChatMsgActivity) : SlashCommandHelper.Callback {
    override fun getConversation(): Conversation? {
        return activity.getConversation()
    }
}
