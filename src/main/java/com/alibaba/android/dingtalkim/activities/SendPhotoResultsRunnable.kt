/*
 * Sends picked media one item at a time: type 1 as photos and type 0 as videos. It pauses 500 ms
 * after each non-null entry, then reports the total and the photo count. Because of the pauses,
 * running this on the UI thread would stall the screen for half a second per item.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import unnamed.PhotoStatistics

internal class SendPhotoResultsRunnable(
    private val activity: ChatMsgActivity,
    private val results: List<PhotoPickResult?>?,
    private val flag: Boolean
) : Runnable {

    override fun run() {
        var count = 0
        // The total also counts null entries and other types. For example, [photo, video, null]
        // reports a total of 3 and a count of 1.
        val total = results?.size ?: 0

        for (res in results!!) {
            if (res == null) {
                continue
            }

            if (res.type == 1) {
                count++
                ChatMsgActivity.sendPhotoPick(activity, res, flag)

            } else if (res.type == 0) {
                ChatMsgActivity.sendVideoPick(activity, res, flag)
            }

            // Pause between sends
            try {
                // Entries of other types send nothing but still get the pause. An interrupt only
                // cuts the current pause short; the loop goes on.
                Thread.sleep(500L)
            } catch (ignored: InterruptedException) {
            }
        }

        // Report stats
        PhotoStatistics.report(total, count)
    }
}
