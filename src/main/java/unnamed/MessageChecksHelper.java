package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Message;

/**
 * Checks on a message's conversation.
 */
public final class MessageChecksHelper {
    private MessageChecksHelper() {
    }

    /** Whether the message is in a restricted group (whose media is not handed on). */
    public static boolean isRestricted(Message message) {
        return message != null && message.conversation() != null
                && ConversationUtils.isRestrictedGroup(message.conversation());
    }
}
