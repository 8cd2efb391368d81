package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

/**
 * What kind of message a message is.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** A rich text message with pictures: the server keeps none (only text, pictures, places, files and links). */
    public static boolean isRichTextPicMessage(Message message) {
        return false;
    }

    public static boolean isRichTextMessage(Message message) {
        return isRichTextPicMessage(message);
    }

    /** Whether the server must turn the message for its new conversation: none of the kinds it keeps. */
    public static boolean needsTransformForward(Message message) {
        return false;
    }

    /** A message to forward in place of this one: a new message of its text. */
    public static Message convertMessage(Message message) {
        MessageContent content = message.messageContent();
        return IMEngine.getIMService(MessageBuilder.class).buildTextMessage(
                content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
    }

    public static Message buildForwardMessage(Message message) {
        return convertMessage(message);
    }

    /** A message that opens a topic: it carries its topic's id ("topicId") and points to no other source message. */
    public static boolean isTopicMessage(Message message) {
        long source = NumberUtils.parseLong(message.extension("topicSourceMsgId"), 0L);
        return NumberUtils.parseLong(message.extension("topicId"), 0L) > 0 && (source <= 0 || source == message.messageId());
    }

    /** A voice message someone else sent, in {@code conversation} when one is given: the kind the voice-to-text guide points at. */
    public static boolean isVoiceTranslateCandidate(Message message, Conversation conversation) {
        if (message == null || !(message.messageContent() instanceof MessageContent.AudioContent)) {
            return false;
        }
        if (conversation != null && message.conversation() != null
                && !conversation.conversationId().equals(message.conversation().conversationId())) {
            return false;
        }
        return message.senderId() != AppContextHolder3.getInstance().account.getCurrentUid();
    }

    /** A picture message (types 2 and 251). */
    public static boolean isImageMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ImageContent;
    }

    /** A picture kept in a space: the server keeps none (its pictures are sent as themselves). */
    public static boolean isSpaceImage(Message message) {
        return false;
    }

    /** A picture kept in the old cloud disk: the server keeps none. */
    public static boolean isYunpanImage(Message message) {
        return false;
    }

    /** The space file a message carries: no message carries one here. */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo getSpaceDo(Message message) {
        return null;
    }

    /** A message that may be handed on: one the server has taken (it has an id). */
    public static boolean isForwardable(Message message) {
        return message != null && message.messageId() > 0;
    }
}
