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
}
