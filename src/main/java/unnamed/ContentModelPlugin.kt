/*
 * Runs MessagePreHandler on each message, then lets the base plugin build the content model and
 * returns its result unchanged.
 */
package unnamed

import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

class ContentModelPlugin : BaseMessagePlugin() {
    override fun onGenerateContentModel(message: Message?, content: MessageContent?): MessageContent {
        MessagePreHandler.handle(message)
        val modify = super.onGenerateContentModel(message, content)
        return modify
    }
}
