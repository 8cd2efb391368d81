/*
 * Sends a single picked video. It posts a scroll-to-bottom, starts the image-send statistics, and
 * sends only when the input board is hidden and the result carries a VideoExtendObject. Size,
 * duration, width, height and cover URL all come from that object. When the peer is invalid, a log
 * line is written instead of sending.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.video.VideoExtendObject
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import unnamed.AppLogger

internal class SendVideoRunnable(
    private val activity: ChatMsgActivity,
    private val result: PhotoPickResult,
    private val flag: Boolean
) : Runnable {

    override fun run() {
        // 1. Refresh List UI
        activity.refreshHandler?.post {
            activity.scrollListToBottom()
        }

        // 2. Statistics
        ChatMsgActivity.startSendImageStatistics()

        // 3. Prepare Extension
        val res = result
        // Any other extension, a null one, or a shown input board ends the run quietly after the
        // scroll and the statistics.
        val ext = res.extension

        // Check conditions:
        // a) Not in Input Board Mode
        // b) Extension object not null
        // c) Extension is VideoExtendObject
        if (!activity.isInputBoardShown && ext != null && ext is VideoExtendObject) {

            // 4. Send Video
            if (ChatMsgActivity.isPeerValid(activity)) {
                activity.chatMessageSender.sendVideo(
                    res.url,
                    null,
                    ext.size,
                    ext.duration,
                    ext.width,
                    ext.height,
                    ext.picUrl,
                    null,
                    flag
                )
            } else {
                AppLogger.log("im", null, "ChatMsgActivity [sendCommonVideo] but peer invalid")
            }
        }
    }
}
