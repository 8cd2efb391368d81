/*
 * Forwards the common response panel's open or closed state to
 * ChatMsgActivity.onPanelStatusChanged after the base callback, the same handler the comment panel
 * listener uses.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager

internal class ResponsePanelStatusListener(
    private val activity: ChatMsgActivity
) : CommonResponsePanelManager.PanelStatusCallback() {

    override fun onCommonResponsePanelStatusChanged(status: Boolean) {
        super.onCommonResponsePanelStatusChanged(status)
        ChatMsgActivity.onPanelStatusChanged(activity, status)
    }
}
