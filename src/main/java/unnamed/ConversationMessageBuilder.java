package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Builds a local system message of a chat: the device's own text in the conversation (a tip), which
 * is never sent, so it counts as sent already. Its text, spans kept, is kept beside the message
 * (MessageExtras); its text content is the plain text.
 */
public final class ConversationMessageBuilder {
    public long createdAt;
    public Conversation conversation;
    public CharSequence content;

    public Message build() {
        MessageImpl message = new MessageImpl() {
            @Override
            public CreatorType creatorType() {
                return CreatorType.SYSTEM;
            }
        };
        message.mCreatedAt = createdAt;
        message.mConversation = conversation;
        message.mContent = new MessageImpl.TextContentImpl(content == null ? "" : content.toString());
        message.mLocalId = MessageTimeUtils.generateUuid();
        message.mMessageStatus = Message.MessageStatus.SENT;
        MessageExtras.put(message, content);
        return message;
    }
}
