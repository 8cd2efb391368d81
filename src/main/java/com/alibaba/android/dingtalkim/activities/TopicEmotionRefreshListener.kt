/*
 * Reacts to topic emotion events. A sent emotion scrolls the list to the bottom. A refresh reloads
 * the emotions and, if opening the GIF tab was pending, shows that tab and reports it shown.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.gifemotion.TopicEmotionCenter

private class TopicEmotionRefreshListener(private val activity: ChatMsgActivity) : TopicEmotionCenter.TopicEmotionCenterListener {
    override fun onTopicEmotionSent() {
        activity.scrollListToBottom()
    }

    override fun onTopicEmotionRefreshed() {
        activity.reloadTopicEmotions()
        if (activity.pendingShowGifEmotionTab) {
            activity.showGifEmotionTab(0L)
            activity.onGifEmotionTabShown()
        }
    }
}
