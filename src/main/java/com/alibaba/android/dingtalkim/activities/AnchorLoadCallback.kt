/*
 * Receives the message found at an offset and moves the chat list to it. A null result falls back
 * to a full initial load. Otherwise jumpToMessage loads around that message, and the listener
 * copies the unread count and anchor values from the conversation into the host. It then scrolls
 * to the reported position and, for positions past 9, marks the message as the app container's
 * target. Lookup failures are only logged.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.models.ChatMsgListModel
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.ActivityUtils
import unnamed.Logger

/**
 * 根据message的offset距离，进行本地加载
 */
internal class AnchorLoadCallback(
    private val host: ChatMsgActivity,
    private val position: Int
) : Callback<Any> {

    override fun onSuccess(value: Any?) {

        val offsetMsg = value as Message?
        if (host.isDestroyed || host.messageListModel == null) {
            // 防空
            return
        }

        if (offsetMsg == null) {
            // offset 距离的message不存在，进行数据刷新
            Logger.log(ChatMsgActivity.TAG, "anchor message not exist, refresh")
            // With no target to jump to, the list is rebuilt through the host's initial load
            // instead.
            host.initLoadMessage(0L, 0L, true)
            return
        }

        // 跳转到offset 距离的message
        host.messageListModel.jumpToMessage(offsetMsg, object : ChatMsgListModel.OnDataChangeListener {
            override fun onLoadStart(mode: Int, `object`: Any?) {
                host.conversation?.run {
                    // The unread count is read before resetUnreadCount, so lastMessageIndex keeps
                    // the count that existed when the jump began.
                    host.lastMessageIndex = unreadMessageCount()
                    // resetUnreadCount
                    resetUnreadCount()
                    // Anchor values are copied into the host before clearAnchorExtras is called on
                    // the conversation, so the host still has them afterwards.
                    localExtras()?.run {
                        host.anchorText = get("anchorType")
                        host.anchorMessageId = get("anchorMessageId")
                        host.alertTip = get("custom_anchor_role_tips")
                        ChatMsgActivity.clearAnchorExtras(host.conversation)
                    }
                }
            }

            override fun onDataChange(mode: Int, delta: Int, `object`: Any?) {
                if (host.chatListView != null) {
                    // delta is used as the data position to scroll to.
                    host.chatListView.scrollToDataPosition(delta, 0, false, true)
                }
            }

            override fun onLoadError(mode: Int, code: String?, reason: String?, `object`: Any?) {
                Logger.log(ChatMsgActivity.TAG, "initLoadMessage mode = ", mode,
                    ", code = ", code, ", reason = ", reason)
                ActivityUtils.showError(code, reason)
            }

            override fun onLoadComplete(mode: Int, `object`: Any?, hasMore: Boolean) {
                // For example, position 10 sets the target, while position 9 or lower leaves it
                // unchanged.
                if (position > 9) {
                    host.appAddContainer?.targetMessage = offsetMsg
                }
            }

            override fun beforeDataChange(mode: Int, `object`: Any?) {

            }

            override fun onCancel(mode: Int, `object`: Any?) {

            }
        }, "jump")
    }

    override fun onException(code: String?, reason: String?) {
        Logger.log(ChatMsgActivity.TAG, "getOffsetMessage exp, code = ", code, ", reason = ", reason)
    }

    override fun onProgress(data: Any?, progress: Int) {

    }
}
