package unnamed;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.CombineForwardModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.Map;

/** Turns the SDK's messages into the server's models and back, for the message RPC. */
public final class MessageModelFactory {
    private MessageModelFactory() {
    }

    /** The content a message is sent with. */
    public static MessageContent buildContent(MessageImpl message) {
        return message.messageContent();
    }

    public static SendMessageModel buildSendModel(MessageImpl message, MessageContent content) {
        SendMessageModel model = new SendMessageModel();
        model.uuid = message.mLocalId;
        model.conversationId = message.conversation() == null ? null : message.conversation().conversationId();
        model.content = toContentModel(content, message);
        model.senderContext = ExecutorProvider.getInstance().getSenderContext();
        return model;
    }

    public static ForwardMessageModel buildForwardModel(String uuid, long mid, String toConversationId,
                                                       String senderContext, int templateId, XPNInfo xpnInfo) {
        ForwardMessageModel model = new ForwardMessageModel();
        model.uuid = uuid;
        model.messageId = mid;
        model.toConversationId = toConversationId;
        model.senderContext = senderContext;
        model.templateId = templateId;
        return model;
    }

    public static CombineForwardModel buildCombineForwardModel(String uuid, String toConversationId,
                                                               Map<String, Integer> msgTypes, List<Long> msgIds,
                                                               Map<String, String> extension,
                                                               Map<String, ContentModel> modifyContent,
                                                               String senderContext) {
        CombineForwardModel model = new CombineForwardModel();
        model.uuid = uuid;
        model.toConversationId = toConversationId;
        model.msgTypes = msgTypes;
        model.msgIds = msgIds;
        model.extension = extension;
        model.modifyContent = modifyContent;
        model.senderContext = senderContext;
        return model;
    }

    /** The content as the server carries it; null without content. */
    public static ContentModel toContentModel(MessageContent content, MessageImpl message) {
        if (content == null) {
            return null;
        }
        ContentModel model = new ContentModel();
        model.contentType = content.type();
        if (content instanceof MessageContent.TextContent) {
            model.text = ((MessageContent.TextContent) content).text();
        }
        return model;
    }

    /**
     * Copies what a message says (content, template, push settings, extension and local extras,
     * shared, not copied) onto another; with the identity also its ids, sender, time and
     * conversation.
     */
    public static void copy(MessageImpl from, MessageImpl to, boolean withIdentity) {
        to.mContent = from.mContent;
        to.mTemplateId = from.mTemplateId;
        to.mXPNInfo = from.mXPNInfo;
        to.mExtension = from.mExtension;
        to.mLocalExtras = from.mLocalExtras;
        if (withIdentity) {
            to.mMid = from.mMid;
            to.mLocalId = from.mLocalId;
            to.mSenderId = from.mSenderId;
            to.mCreatedAt = from.mCreatedAt;
            to.mConversation = from.mConversation;
        }
    }

    /**
     * The server's message as the person uid sees it, in the conversation given; null when the
     * model has no message id. A message the person sent counts as read.
     */
    public static MessageImpl toMessage(MessageModel model, long uid, ConversationImpl conversation) {
        BaseMessageModel base = model == null ? null : model.baseMessage;
        if (base == null || base.messageId == null) {
            return null;
        }
        MessageImpl message = MessageImpl.newInstance();
        message.mMid = base.messageId;
        message.mSenderId = base.openIdEx == null ? 0L : ValueParser2.toLong(base.openIdEx.openId);
        message.mCreatedAt = ValueParser2.toLong(base.createdAt);
        message.mLastModify = message.mCreatedAt;
        message.mConversation = conversation;
        int type = base.type == null ? MessageContent.TYPE_TEXT : base.type;
        message.mContent = type == 2 || type == 251 ? new MessageImpl.ImageContentImpl(type, base.text)
                : new MessageImpl.TextContentImpl(type, base.text);
        message.mMessageStatus = Message.MessageStatus.SENT;
        message.mIsRead = message.mSenderId == uid;
        message.doAfter();
        return message;
    }
}
