package com.alibaba.android.dingtalkim.activities

/**
 * Runs on the refresh handler once the open chat became, or stopped being, an enterprise group:
 * the chat reads its conversation again.
 */
internal class EnterpriseChangedRunnable(private val receiver: ChatMsgReceiver, private val isEnterpriseGroup: Boolean) : Runnable {
    override fun run() {
        receiver.chatActivity.refreshConversation()
    }
}
