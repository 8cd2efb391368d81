package unnamed;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/** Makes the SDK's messages from the models the server sends. */
public final class MessageFactory {

    private MessageFactory() {
    }

    /** The message's content as the server carries it; the people it mentions go with the message, not its content. */
    public static com.alibaba.wukong.idl.im.models.ContentModel toContentModel(com.alibaba.wukong.im.MessageContent content,
            java.util.Map<Long, String> atOpenIds, Message message) {
        return MessageModelFactory.toContentModel(content, message instanceof MessageImpl ? (MessageImpl) message : null);
    }

    /**
     * The message of the model's body, in the conversation; null without a body. The tag is the
     * caller's and is not read here.
     */
    public static Message createMessage(MessageModel model, long tag, Conversation conversation) {
        BaseMessageModel base = model == null ? null : model.baseMessage;
        if (base == null) {
            return null;
        }
        MessageImpl message = new MessageImpl();
        message.mMid = NumberUtils.valueOf(base.messageId, 0L);
        message.mSenderId = base.openIdEx == null ? 0L : NumberUtils.valueOf(base.openIdEx.openId, 0L);
        message.mCreatedAt = NumberUtils.valueOf(base.createdAt, 0L);
        message.mConversation = conversation;
        message.mContent = new MessageImpl.TextContentImpl(NumberUtils.valueOf(base.type, 1), base.text);
        return message;
    }
}
