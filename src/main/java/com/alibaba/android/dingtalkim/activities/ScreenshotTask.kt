/*
 * Captures the chat screen for a multiselect screenshot and starts processing it. Running from the
 * anchor view's queue, it captures that view into a bitmap. When a one-box is shown, it also
 * attaches a second capture with the one-box title view group. It then delivers the input to the
 * source and starts the list controller's process queue on a new thread with a
 * ScreenshotOutputProcessor, unless the queue is already running.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueueTask
import unnamed.ActivityUtils2
import unnamed.BubbleBackground
import unnamed.ScreenshotSource
import unnamed.SelectSession
import unnamed.SnapshotTaskInput
import unnamed.ViewBitmapCapturer

internal class ScreenshotTask(
        val receiver: ChatMsgReceiver,
        val source: ScreenshotSource
) : Runnable {

    override fun run() {
        val screenshot = ViewBitmapCapturer.capture(receiver.chatActivity.anchorView as View)

        val taskInput = SnapshotTaskInput(screenshot, BubbleBackground.getDefault())
        if (receiver.chatActivity.oneBoxCenter != null) {
            val config = SelectSession.createConfig()
            val hdbitmap = ViewBitmapCapturer.capture(receiver.chatActivity.anchorView, receiver.chatActivity.oneBoxCenter!!.oneBoxView?.titleViewGroup)
            taskInput.attachTitleBar(hdbitmap, config)
        }
        source.deliver(taskInput)

        val queue = receiver.chatActivity.chatListController.processQueue
        val processor = ScreenshotOutputProcessor(this)
        // The queue is started at most once
        synchronized(queue) {
            // A task that finds the queue running returns after delivering its own input, without
            // starting another thread.
            if (queue.isRunning) {
                return
            }
            queue.isRunning = true
        }
        ActivityUtils2.newThread("MultiInputProcessQueue_" + queue.hashCode(), 1)
                .start(MultiInputProcessQueueTask(queue, processor))
    }
}
