package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.plugin.ConvInterceptParam;

/**
 * Checks whether a conversation still allows changes by the signed-in person.
 */
public class ConversationChecker {

    /** A conversation the person was removed from, or that was disbanded, allows no changes. */
    public static boolean isRestricted(Conversation conversation, ConvInterceptParam param) {
        return conversation != null && (conversation.status() == Conversation.ConversationStatus.KICKOUT
                || conversation.status() == Conversation.ConversationStatus.DISBAND);
    }
}
