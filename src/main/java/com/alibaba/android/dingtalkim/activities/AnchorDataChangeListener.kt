/*
 * Reacts to the list model's load events while the chat jumps to an anchor message. When loading
 * starts, it moves the conversation's unread count into the activity and copies the anchor fields
 * from the conversation's local extras before clearing them. On error it reports the problem and
 * re-enables preloading. On a data change it refreshes the anchored row and schedules the
 * highlight 300 ms later, passing itself to AnchorHighlightRunnable so that step can reach the
 * callback and the message.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.models.ChatMsgListModel
import com.alibaba.wukong.im.Message
import unnamed.ActivityUtils
import unnamed.Logger

internal class AnchorDataChangeListener(
    val callback: AnchorMessageCallback,
    val message: Message
) : ChatMsgListModel.OnDataChangeListener {

    override fun onLoadStart(mode: Int, extras: Any?) {
        val activity = callback.activity
        if (activity.conversation != null) {
            val conv = activity.conversation
            // The count is read before resetUnreadCount runs, so lastMessageIndex keeps the value
            // from before the reset.
            val size = conv!!.unreadMessageCount()
            activity.lastMessageIndex = size
            conv.resetUnreadCount()

            val localExtras = conv.localExtras()
            if (localExtras != null) {
                activity.anchorText = localExtras.get("anchorType")
                activity.anchorMessageId = localExtras.get("anchorMessageId")
                activity.alertTip = localExtras.get("custom_anchor_role_tips")
                ChatMsgActivity.clearAnchorExtras(conv)
            }
        }
    }

    override fun onLoadComplete(mode: Int, extras: Any?, hasMore: Boolean) {
    }

    override fun onLoadError(mode: Int, code: String?, reason: String?, extras: Any?) {
        // "loadToAnchorImpl mode = ..., code = ..., reason = ..."
        Logger.infoWithTag(ChatMsgActivity.TAG, "loadToAnchorImpl mode = ", mode, ", code = ", code, ", reason = ", reason)
        ActivityUtils.showError(code, reason)
        // Preloading is switched back on here, as the highlight runnable and the fetch callback
        // also do on their exit paths.
        callback.activity.chatListView!!.setPreLoadEnabled(true)
    }

    override fun onDataChange(mode: Int, position: Int, extras: Any?) {
        // If the list view is gone, nothing is refreshed and no highlight is scheduled.
        val listModelObj = callback.activity.chatListView ?: return

        listModelObj.refreshItem(position, message, false, true)

        // Delay runnable
        listModelObj.postDelayed(
            AnchorHighlightRunnable(this, position),
            300 // 0x12c
        )
    }

    override fun beforeDataChange(mode: Int, extras: Any?) {
    }

    override fun onCancel(mode: Int, extras: Any?) {
    }
}
