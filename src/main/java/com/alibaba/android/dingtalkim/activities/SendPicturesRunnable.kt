/*
 * Sends a list of image paths in order, with a 500 ms pause after each. Before sending, it posts a
 * scroll-to-bottom to the refresh handler. Nothing happens if the activity is destroyed, the list
 * is null, or the peer is invalid.
 */
package com.alibaba.android.dingtalkim.activities

internal class SendPicturesRunnable(
    val activity: ChatMsgActivity,
    private val images: List<String>?,
    private val flag: Boolean
) : Runnable {

    override fun run() {
        if (activity.isDestroyed || images == null) {
            return
        }
        if (!ChatMsgActivity.isPeerValid(activity)) {
            return
        }

        // The scroll is posted once, before any picture is sent, and is skipped when there is no
        // refresh handler.
        if (activity.refreshHandler != null) {
            activity.refreshHandler!!.post(RefreshListRunnable(this))
        }

        for (url in images) {
            // 统计
            ChatMsgActivity.startSendImageStatistics()

            // 发送
            if (activity.isInputBoardShown) {
                // With the input board shown, sendPicture is used; otherwise the path goes to
                // sendPictureWithPath as both arguments. In both cases flag becomes 1 or 0.
                activity.chatMessageSender.sendPicture(
                    url,
                    if (this.flag) 1 else 0
                )
            } else {
                activity.chatMessageSender.sendPictureWithPath(
                    url,
                    url,
                    if (this.flag) 1 else 0
                )
            }

            // 延时 500ms
            try {
                // The pause also follows the last image, and an interrupt only shortens it.
                Thread.sleep(500L)
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
