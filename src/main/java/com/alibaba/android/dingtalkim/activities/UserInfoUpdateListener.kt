/*
 * When retail user info updates, refreshes the quick message reply view with true and then the
 * quick reply adapter, each only if it is present.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.models.RetailUserInfoModel

private class UserInfoUpdateListener(private val activity: ChatMsgActivity) : RetailUserInfoModel.OnUserInfoUpdateCallback {
    override fun onUpdate() {
        if (activity.getQuickMessageReplyView() != null) {
            activity.getQuickMessageReplyView().refresh(true)
        }
        if (activity.getQuickReplyAdapter() != null) {
            activity.getQuickReplyAdapter().refresh()
        }
    }
}
