/*
 * Receives the result of the offset lookup started by AnchorCheckTask, keeping the task and the
 * first message the lookup began from.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

/**
 * 获取锚点message的回调
 */
internal class OffsetCallback(
    private val anchorCheckTask: AnchorCheckTask,
    private val firstMessage: Message
) : Callback<Any> {

    override fun onSuccess(value: Any?) {

    }

    override fun onException(code: String?, reason: String?) {

    }

    override fun onProgress(data: Any?, progress: Int) {

    }
}
