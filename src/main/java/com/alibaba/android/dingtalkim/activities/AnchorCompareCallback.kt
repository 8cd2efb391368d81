/*
 * Chains two asynchronous steps to turn a found anchor message into unread information for a
 * waiting callback. On success it compares firstMessage with the anchor to get a count, then
 * passes a host UnreadMessageInfo holding the anchor and that count to the wrapped callback.
 * Failures at either step, including a destroyed host or a null result, are passed to the wrapped
 * callback's onException, so the caller hears about failed lookups as well as successful ones.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

/**
 * 获取锚点与目标的Message的差值
 */
internal class AnchorCompareCallback(
    private val host: ChatMsgActivity,
    private val callback: Callback<Any>,
    private val firstMessage: Message
) : Callback<Any> {

    override fun onSuccess(any: Any?) {

        val anchorMessage = any as Message?
        if (host.isDestroyed || anchorMessage == null) {
            // 防空处理
            callback.onException("101001", "UNKNOWN_ERR")
            return
        }

        // The inner callback is wrapped through EventButler with the host, like the lookup in
        // AnchorCheckTask.
        firstMessage.compareOffset(anchorMessage, null,
            (Doraemon.getArtifact("EVENTBUTLER") as EventButler).newCallback(object : Callback<Any> {
                override fun onSuccess(any: Any?) {
                    val unreadCount = any as Int?
                    if (host.isDestroyed || unreadCount == null) {
                        // 防空处理
                        callback.onException("101001", "UNKNOWN_ERR")
                        return
                    }

                    // UnreadMessageInfo is an inner class of the host, so it is built through
                    // host; count is the Int from compareOffset as is.
                    val info = host.UnreadMessageInfo()
                    info.message = anchorMessage // 设置对应的Message
                    info.count = unreadCount
                    callback.onSuccess(info)
                }

                override fun onException(code: String?, reason: String?) {
                    callback.onException(code, reason)
                }

                override fun onProgress(data: Any?, progress: Int) {

                }
            }, Callback::class.java, host))
    }

    override fun onException(code: String?, reason: String?) {
        callback.onException(code, reason)
    }

    override fun onProgress(data: Any?, progress: Int) {

    }
}
