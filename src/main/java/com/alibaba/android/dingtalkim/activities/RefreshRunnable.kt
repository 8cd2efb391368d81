/*
 * Scrolls the activity's chat list to the bottom when run, so it can be posted to a handler.
 */
package com.alibaba.android.dingtalkim.activities

internal class RefreshRunnable(
    private val activity: ChatMsgActivity
) : Runnable {

    override fun run() {
        activity.scrollListToBottom()
    }
}
