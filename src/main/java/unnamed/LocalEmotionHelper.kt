/*
 * Keeps a provisional emotion-reply state in each message's local extras under the key
 * localEmotion, as JSON of a LocalEmotion. saveLocal fetches the message, moves the emotion name
 * between replyList and recallList and writes the JSON back; getLocalEmotion parses it;
 * clearStaleLocalEmotion writes null under the key once the message's private interaction version
 * reaches the local version. registerMessageListener ties that clearing to private-extension
 * change events, so it must be called for the cleanup to run. Every entry point has no effect
 * while ImGrayUtil.isEmotionReplyOptEnabled() is false.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.topic.`object`.LocalEmotion
import com.alibaba.android.dingtalkim.topic.`object`.TopicPrivateInteractionObject
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageChangeListener
import com.alibaba.wukong.im.MessageService

import java.util.LinkedHashSet

object LocalEmotionHelper {
    /**
     * 注册消息私有扩展变更监听
     */
    @JvmStatic
    fun registerMessageListener() {
        val service = IMEngine.getIMService(MessageService::class.java)
        service.addMessageChangeListener(object : MessageChangeListener() {
            override fun onPrivateExtensionChanged(messageList: MutableList<Message?>?) {
                if (messageList == null || messageList.isEmpty()) {
                    return
                }

                // Checked on each event, so turning the switch off stops cleanup without
                // unregistering the listener.
                if (!ImGrayUtil.isEmotionReplyOptEnabled()) {
                    return
                }

                for (message in messageList) {
                    // 清除本地的临时表情
                    if (message != null) {
                        clearStaleLocalEmotion(message)
                    }
                }
            }
        })
    }

    /**
     * 获取本地的临时表情
     */
    @JvmStatic
    fun getLocalEmotion(message: Message?): LocalEmotion? {
        if (!ImGrayUtil.isEmotionReplyOptEnabled()) {
            return null
        }
        if (message != null) {
            val editExt = message.localExtras()
            if (editExt != null) {
                val emotionObjectString = editExt["localEmotion"]
                if (emotionObjectString != null) {
                    // A message without the localEmotion key yields null, the same result as when
                    // the switch is off.
                    return FastJsonUtils.parseAs(emotionObjectString, LocalEmotion::class.java)
                }
            }
        }
        return null
    }

    @JvmStatic
    fun saveLocal(cid: String?, mid: Long, emotionName: String?, version: Long, isRecall: Boolean) {
        // An empty conversation id or emotion name ends the call before any fetch or log.
        if (cid.isNullOrEmpty() || emotionName.isNullOrEmpty()) {
            return
        }

        if (!ImGrayUtil.isEmotionReplyOptEnabled()) {
            return
        }

        Logger4.info("EmotionReply", "LocalEmotionHelper.saveLocal:cid=" + cid + ", mid=" + mid + ", emotionName=" + emotionName + ", version=" + version)
        // The update happens later in this listener, so saveLocal returns before the extras
        // change.
        IMInterface.getInstance().fetchMessage(cid, mid, object : EmptyApiEventListener<Any?>() {
            override fun onDataReceived(data: Any?) {
                val message: Message? = data as? Message
                if (message != null) {
                    var currentEmotion = getLocalEmotion(message)
                    if (currentEmotion == null) {
                        // A first save for a message starts from empty insertion-ordered sets.
                        currentEmotion = LocalEmotion().apply {
                            this.replyList = LinkedHashSet()
                            this.recallList = LinkedHashSet()
                        }
                    }

                    // 比较版本号，避免覆盖
                    if (currentEmotion.version <= version) {
                        // Example: stored version 5 and incoming 7 with isRecall true moves the
                        // name from replyList to recallList and stores version 7; incoming 4 is
                        // dropped without a write, and an equal version is still applied.
                        if (isRecall) {
                            // 已取消：从replyList移除，并加入recallList
                            currentEmotion.replyList?.remove(emotionName)
                            currentEmotion.recallList?.add(emotionName)
                        } else {
                            // 新增：从recallList移除，并加入replyList
                            currentEmotion.recallList?.remove(emotionName)
                            currentEmotion.replyList?.add(emotionName)
                        }
                        // Inside this branch the incoming version is never lower than the stored
                        // one, so this stores the incoming version.
                        currentEmotion.version = maxOf(currentEmotion.version, version)

                        val updateMap = mapOf(
                            "localEmotion" to FastJsonUtils.toJsonString(currentEmotion)
                        )
                        message.updateLocalExtrasByKeys(updateMap)
                    }
                }
            }

            override fun onException(code: String?, reason: String?) {
                Logger4.info("LocalEmotionHelper", "saveLocal failed, code=" + code + ", reason=" + reason)
            }
        })
    }

    /**
     * 清理本地的临时表情
     */
    @JvmStatic
    fun clearStaleLocalEmotion(message: Message) {
        val interactionStr = message.privateExtension("interaction")
        if (!interactionStr.isNullOrEmpty()) {
            // A null parse result ends the cleanup without touching the extras.
            val interactionObject: TopicPrivateInteractionObject = TopicEmotionUtils.parsePrivateInteraction(interactionStr)
                ?: return

            val localEmotion = getLocalEmotion(message)
            if (localEmotion == null) {
                return
            }

            // 满足条件则删除本地的临时表情state
            if (interactionObject.version >= localEmotion.version) {
                // Example: interaction version 7 against local version 5 writes null under
                // localEmotion, while 4 against 5 keeps the local state.
                val updateMap: Map<String, String?> = mapOf(
                    "localEmotion" to null
                )
                message.updateLocalExtrasByKeys(updateMap)
            }
        }
    }
}
