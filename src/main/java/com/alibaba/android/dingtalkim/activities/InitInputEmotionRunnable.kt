/*
 * Deferred step that builds the input emotion board only while the host is active, logging and
 * skipping it otherwise.
 */
package com.alibaba.android.dingtalkim.activities

import unnamed.Logger

internal class InitInputEmotionRunnable(private val host: ChatMsgActivity) : Runnable {

    override fun run() {

        if (host.isActive()) {
            host.initInputEmotionBoard2()
        } else {
            Logger.log(ChatMsgActivity.TAG, "isActive() = false")
        }
    }
}
