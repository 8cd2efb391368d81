/*
 * Forwards the comment input panel's open or closed state to ChatMsgActivity.onPanelStatusChanged
 * after the base callback runs, the same handler the response panel listener uses.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.CommentInputPanelManager

internal class CommentPanelStatusListener(
    private val activity: ChatMsgActivity
) : CommentInputPanelManager.PanelStatusCallback() {

    override fun onCommentInputPanelStatusChanged(status: Boolean) {
        super.onCommentInputPanelStatusChanged(status)
        ChatMsgActivity.onPanelStatusChanged(activity, status)
    }
}
