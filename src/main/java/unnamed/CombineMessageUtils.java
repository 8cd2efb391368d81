package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Messages forwarded together as one (a combined forward).
 */
public final class CombineMessageUtils {
    private CombineMessageUtils() {
    }

    public static boolean isCombinedMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ForwardCombineContent;
    }

    /** The system messages the message stands for, combined, where they were kept beside it; else null. */
    public static CombinedSystemMessage getCombinedMessage(Message message) {
        Object model = MessageExtras.getContentModel(message);
        return model instanceof CombinedSystemMessage ? (CombinedSystemMessage) model : null;
    }
}
