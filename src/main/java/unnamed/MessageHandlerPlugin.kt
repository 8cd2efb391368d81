/*
 * Sends every handled message, null included, to MessagePreHandler.
 */
package unnamed

import com.alibaba.wukong.im.Message

class MessageHandlerPlugin : BaseMessageHandlePlugin() {
    override fun handleMessage(message: Message?) {
        MessagePreHandler.handle(message)
    }
}
