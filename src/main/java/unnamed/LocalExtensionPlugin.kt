/*
 * After base preparation, passes each non-null message to the shared MessageExtensionProcessor.
 */
package unnamed

import com.alibaba.wukong.im.Message

class LocalExtensionPlugin : BaseMessagePlugin() {
    override fun onPrepareMessage(message: Message?) {
        super.onPrepareMessage(message)
        message?.let {
            MessageExtensionProcessor.getInstance().process(message)
        }
    }
}
