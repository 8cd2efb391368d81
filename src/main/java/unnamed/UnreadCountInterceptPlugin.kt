/*
 * Decides whether a private-extension update is blocked by comparing its remote custom unread
 * count with the message's local count.
 */
package unnamed

import com.alibaba.wukong.im.Message

class UnreadCountInterceptPlugin : MessageUpdatePlugin() {
    /**
     * 私有扩展消息拦截
     *
     * @param message 私有扩展消息
     * @param params  消息的扩展字段
     * @return true表示拦截消息 false表示不拦截消息
     */
    override fun interceptPrivateExtension(message: Message, params: Map<String, String?>?): Boolean {
        val localCustomUnreadCount: Int = MessageUnreadUtils.getLocalCustomUnreadCount(message)
        // The update is blocked only when the local count is at least 0 and the remote count is
        // larger. Example: local 2 and remote 5 block it; local 3 and remote 3 let it through; a
        // negative local count never blocks.
        val remoteCustomUnreadCount = NumberUtils.parseInt(params?.get("customUnreadCount"))
        //如果远端的未读数大于本地未读数，则拦截
        return if (localCustomUnreadCount >= 0 && remoteCustomUnreadCount > localCustomUnreadCount) {
            Logger4.logInfo(TAG, "intercept privateExtension, localCustomUnreadCount:$localCustomUnreadCount, remoteCustomUnreadCount:$remoteCustomUnreadCount")
            true
        } else false
    }

    companion object {
        private const val TAG = "MessageUpdatePlugin"
    }
}
