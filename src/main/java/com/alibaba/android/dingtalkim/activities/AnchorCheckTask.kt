/*
 * Runs against the chat screen to decide which anchor reminder to raise once messages are loaded,
 * then refreshes helpers that read the current message list. For a non-emotion anchor, it asks the
 * first loaded message for an earlier self-sent message at a computed offset and passes the result
 * to OffsetCallback. For the emotion anchor, it first checks the expiry kept in the conversation's
 * local extras. It then compares the unread count against the visible row span before showing a
 * tip. The chaos scene holders and DingGuideManager are refreshed at the end, unless the emotion
 * anchor has expired.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.SpecialTipType
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.DingGuideManager
import unnamed.ExpireUtils
import unnamed.Logger
import unnamed.NumberUtils
import unnamed.R

/**
 * 检查锚点消息，显示锚点提醒
 */
internal class AnchorCheckTask(private val host: ChatMsgActivity) : Runnable {

    override fun run() {
        val conversation = host.conversation
        val msgModel = host.messageListModel

        // 依赖于conversation,如果conversation没有初始化，则不做锚点检查
        if (host.isDestroyed || conversation == null || msgModel == null || msgModel.messages.isNullOrEmpty() || host.chatListView == null) {
            return
        }
        if (SpecialTipType.TYPE_EMOTION.anchorType != host.anchorText && msgModel.hasMoreMessages && host.lastMessageIndex > 0) {
            // 获取锚点message
            val offset = -(host.lastMessageIndex - 1)
            val firstMessage = msgModel.firstMessage
            // The callback is routed through the EventButler artifact together with the host,
            // rather than handed to the lookup directly.
            firstMessage.getOffsetMessage(offset, Message.CreatorType.SELF, true,
                (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(OffsetCallback(this, firstMessage), Callback::class.java, host))
        } else if (msgModel.hasMoreMessages && SpecialTipType.TYPE_EMOTION.anchorType == host.anchorText) {
            // 判断过期
            val expiredTime: Long = conversation.localExtras()?.run {
                    NumberUtils.parseLong(get("expiredTimeMillis"), 0L)
                } ?: 0L
            // An expired emotion anchor returns here, so the chaos scene and guide updates below
            // are skipped as well.
            if (ExpireUtils.isExpired(expiredTime)) {
                return
            }

            // 情绪板检查
            val lastMessage = msgModel.firstMessage
            // Visible positions are captured before the asynchronous compare, so the test uses the
            // layout at the time the task ran.
            val lastVisibleIndex: Int = host.chatListView.lastVisibleDataPosition
            val topVisibleIndex: Int = host.chatListView.firstVisibleDataPosition
            host.getMessageAndCompareOffset(lastMessage, object : Callback<Any> {
                override fun onSuccess(value: Any?) {
                    val unreadCount = value as ChatMsgActivity.UnreadMessageInfo
                    // The tip shows only when unread messages exceed the visible span; for
                    // example, rows 10 to 25 give 15, so 16 or more unread raise it.
                    if (NumberUtils.parseInt(unreadCount.count, 0) > lastVisibleIndex - topVisibleIndex) {
                        // The anchor text is read again at callback time, so a change made while
                        // the lookup ran suppresses the tip.
                        if (SpecialTipType.TYPE_EMOTION.anchorType == host.anchorText) {
                            host.showAnchorTip(host.getString(R.string.dt_im_anchor_interaction_emotion), unreadCount.message)
                        }
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    Logger.log("getMessageAndCompareOffset#code=", code, ",reason=", reason)
                }

                override fun onProgress(data: Any?, progress: Int) {

                }
            })
        }

        // Runs only when a chaos scene renderer exists; both holders get the same message list.
        host.chaosSceneRender?.run {
            val messages = msgModel.messages
            msgModelHolder.update(messages)
            repoHolder.update(messages)
        }

        // Guide state is reset before update, so it is rebuilt from the current messages and
        // conversation only.
        DingGuideManager.reset()
        DingGuideManager.update(msgModel.messages, conversation)
    }
}
