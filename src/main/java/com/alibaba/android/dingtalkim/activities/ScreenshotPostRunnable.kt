/*
 * Delivers one saved snapshot input to the task's screenshot source when the main handler runs it.
 */
package com.alibaba.android.dingtalkim.activities

import unnamed.SnapshotTaskInput

internal class ScreenshotPostRunnable(
        private val processor: ScreenshotOutputProcessor,
        private val snapshot: SnapshotTaskInput
) : Runnable {

    override fun run() {
        processor.task.source.deliver(snapshot)
    }
}
