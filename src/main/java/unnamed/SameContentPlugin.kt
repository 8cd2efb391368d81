/*
 * When a message is prepared, stores its same-content identifier in its local extensions, and also
 * stores the identifier type when that type is positive.
 */
package unnamed

import com.alibaba.android.dingtalkim.plusonescene.config.MessageSameIdentify
import com.alibaba.wukong.im.Message

/**
 * 该插件用于记录消息的相同内容标识
 */
class SameContentPlugin : BaseMessagePlugin() {
    override fun onPrepareMessage(message: Message?) {
        super.onPrepareMessage(message)
        message?.let {
            // 设置相同内容标识
            val identify: MessageSameIdentify? = SameIdentifyHelper.getSameIdentify(message)
            identify?.let {
                message.updateLocalExtension("sameContentIdentifier", identify.sameIdentify)
                // A type of zero or below writes nothing, so any earlier sameContentType is left
                // as it was.
                if (identify.sameIdentifyType > 0) {
                    message.updateLocalExtension("sameContentType", identify.sameIdentifyType.toString())
                }
            }
        }
    }
}
