/*
 * When the shopping chat plugin reports a quick-reply message click, hides the activity's quick
 * message reply view if one exists.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.chat.plugin.ShoppingChatPlugin

private class QuickReplyClickListener(private val activity: ChatMsgActivity) : ShoppingChatPlugin.OnQuickReplyMessageClickListener {
    override fun onClick() {
        if (activity.getQuickMessageReplyView() != null) {
            activity.getQuickMessageReplyView().hide()
        }
    }
}
