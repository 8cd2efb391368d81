package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Fills a message's local extensions that the chat screens read before showing it. The message
 * kinds of this build (text) have none to fill.
 */
public final class MessageExtensionProcessor {
    private static final MessageExtensionProcessor INSTANCE = new MessageExtensionProcessor();

    private MessageExtensionProcessor() {
    }

    public static MessageExtensionProcessor getInstance() {
        return INSTANCE;
    }

    public void process(Message message) {
    }
}
