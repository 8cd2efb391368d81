/*
 * Sends one namecard into the chat when the activity's message sender is valid. Otherwise it only
 * logs a warning under the activity tag, and the namecard is dropped.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo

import unnamed.Logger4

internal class ThirdPartyMsgRunnable(private val activity: ChatMsgActivity, private val namecard: NamecardDo) : Runnable {
    override fun run() {
        if (activity.isMessageSenderValid()) {
            activity.chatMessageSender.send(namecard)
        } else {
            Logger4.warn(ChatMsgActivity.TAG, "sendThirdPartyMsg fail as mMessageSender is null or inValidPeer")
        }
    }
}
