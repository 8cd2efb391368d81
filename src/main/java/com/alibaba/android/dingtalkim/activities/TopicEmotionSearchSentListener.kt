/*
 * Scrolls the chat list to the bottom after an emotion found through search is sent. The dynamic
 * search and IME visibility callbacks are left empty.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.gifemotion.search.TopicEmotionSearchCenter

private class TopicEmotionSearchSentListener(private val activity: ChatMsgActivity) : TopicEmotionSearchCenter.TopicEmotionSearchListener {
    override fun onTopicEmotionSearchSent() {
        activity.scrollListToBottom()
    }

    override fun onDynamicEmotionSearchShowed() {

    }

    override fun onImeVisibleChanged(isImeShown: Boolean) {

    }
}
