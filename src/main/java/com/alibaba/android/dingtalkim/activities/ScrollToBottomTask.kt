/*
 * Scrolls the chat list to the bottom after the receiver's delayed post; it does nothing if the
 * activity is no longer alive.
 */
package com.alibaba.android.dingtalkim.activities

import unnamed.ActivityUtils2

internal class ScrollToBottomTask(private val receiver: ChatMsgReceiver) : Runnable {
    override fun run() {
        if (ActivityUtils2.isActivityAlive(receiver.chatActivity)) {
            receiver.chatActivity.forceListToBottom("broadcast scroll to bottom")
        }
    }
}
