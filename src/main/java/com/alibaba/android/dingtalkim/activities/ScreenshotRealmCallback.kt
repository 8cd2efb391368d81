/*
 * Tells the activity whether the screenshot's conversation is a realm conversation by calling
 * handleRealmResult with the task's source. A null success value and any exception both count as
 * false, and an exception is logged with its code and reason.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.Callback
import unnamed.StringUtils2
import unnamed.Logger4

internal class ScreenshotRealmCallback(
        private val processor: ScreenshotOutputProcessor
) : Callback<Any?> {

    override fun onSuccess(data: Any?) {
        val isRealm = data as Boolean? ?: false
        processor.task.receiver.chatActivity.handleRealmResult(processor.task.source, isRealm)
    }

    override fun onException(code: String?, reason: String?) {
        Logger4.log(ChatMsgActivity.TAG, StringUtils2.join(arrayOf("screenshot isRealmConversation failed,", code, reason)))
        processor.task.receiver.chatActivity.handleRealmResult(processor.task.source, false)
    }

    override fun onProgress(data: Any?, progress: Int) {
    }
}
