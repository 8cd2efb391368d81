/*
 * Receives processed snapshot inputs from the multi-input queue and finishes the screenshot run.
 * For each input, process saves a snapshot file keyed by the input's hash code and then posts a
 * ScreenshotPostRunnable to deliver it. onComplete loads the conversation and passes the result to
 * ScreenshotRealmCallback.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueue
import unnamed.ConversationLoader
import unnamed.MainHandler6
import unnamed.SnapshotStore
import unnamed.SnapshotTaskInput

internal class ScreenshotOutputProcessor(
        val task: ScreenshotTask
) : MultiInputProcessQueue.OutputProcessor {

    override fun process(data: Any?) {
        val taskInput = data as SnapshotTaskInput?
        if (taskInput != null) {
            taskInput.snapshotFile = SnapshotStore.getInstance().save(taskInput.hashCode().toString())
            MainHandler6.getInstance().post(ScreenshotPostRunnable(this, taskInput))
        }
    }

    override fun onComplete() {
        ConversationLoader.load(task.receiver.chatActivity.getConversation(), ScreenshotRealmCallback(this))
    }


}
