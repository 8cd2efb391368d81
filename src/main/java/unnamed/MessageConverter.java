package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Turns the chat's messages into the forms other modules take.
 */
public final class MessageConverter {

    /** A message to forward in place of an OA message: a new message of its text. */
    public static Message convertForForward(Message message) {
        return MessageUtils.convertMessage(message);
    }

    /** The message as the open service's model; null for null. */
    public static com.alibaba.dingtalk.im.openservice.model.Message convert(Message message) {
        if (message == null) {
            return null;
        }
        com.alibaba.dingtalk.im.openservice.model.Message model = new com.alibaba.dingtalk.im.openservice.model.Message();
        model.messageId = message.messageId();
        model.conversationId = message.conversation() == null ? null : message.conversation().conversationId();
        model.senderId = message.senderId();
        return model;
    }
}
