/*
 * On a quick-reply icon click, hides the input board and then the quick message reply view.
 * Neither happens when that view is absent.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter

private class QuickReplyIconClickListener(private val activity: ChatMsgActivity) : QuickReplyItemAdapter.OnMessageIconClickListener {
    override fun onClick() {
        if (activity.getQuickMessageReplyView() != null) {
            activity.hideInputBoard2(false, "quickReply")
            activity.getQuickMessageReplyView().hide()
        }
    }
}
