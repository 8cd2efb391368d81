/*
 * Forwards quick-reply panel events to the activity. A clicked item passes its text to
 * onQuickReplySelected, null items are ignored, and the edit button calls onQuickReplyEdit.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.views.QuickMessageReplyView

import unnamed.QuickReplyItem

private class QuickMessageSelectListener(private val activity: ChatMsgActivity) : QuickMessageReplyView.OnMessageSelectListener {
    override fun onItemClick(item: QuickReplyItem?) {
        if (item != null) {
            activity.onQuickReplySelected(item.text)
        }
    }

    override fun onEditClick() {
        activity.onQuickReplyEdit()
    }
}
