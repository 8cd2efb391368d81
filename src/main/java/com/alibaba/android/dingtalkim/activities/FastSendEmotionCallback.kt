/*
 * After a fast emotion is sent, clears the input box and scrolls the message list to the bottom.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.fastemotion.FastSendEmotionManager

internal class FastSendEmotionCallback(
    private val activity: ChatMsgActivity
) : FastSendEmotionManager.FastSendEmotionListener {

    override fun onSendEmotionSuccess() {
        activity.clearInput()
        activity.scrollListToBottom()
    }
}
