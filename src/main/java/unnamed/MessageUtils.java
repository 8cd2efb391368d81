package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * What kind of message a message is.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** A message that opens a topic: it carries its topic's id ("topicId") and points to no other source message. */
    public static boolean isTopicMessage(Message message) {
        long source = NumberUtils.parseLong(message.extension("topicSourceMsgId"), 0L);
        return NumberUtils.parseLong(message.extension("topicId"), 0L) > 0 && (source <= 0 || source == message.messageId());
    }
}
