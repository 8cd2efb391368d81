/*
 * Scrolls the chat list of the sending runnable's activity to the bottom; it is posted to the
 * refresh handler.
 */
package com.alibaba.android.dingtalkim.activities

internal class RefreshListRunnable(
    private val sender: SendPicturesRunnable
) : Runnable {

    override fun run() {
        sender.activity.scrollListToBottom()
    }
}
