package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Facts of a conversation that the chat's rows read.
 */
public final class ConversationUtils {

    private ConversationUtils() {
    }

    /**
     * Whether the conversation is not a chat between people (its tag is none of those the chat list opens as a
     * group or single chat: 0, 2, 5, 9, 12, 13, 16, 21, 24), such as a category or an assistant.
     */
    public static boolean isSpecialConversation(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        long tag = conversation.tag();
        return tag != 0 && tag != 2 && tag != 5 && tag != 9 && tag != 12 && tag != 13 && tag != 16 && tag != 21
                && tag != 24;
    }

    /** Whether the conversation is a single chat ("uidA:uidB"). */
    public static boolean isSingleChat(com.alibaba.wukong.im.Conversation conversation) {
        return conversation != null && com.alibaba.android.dingtalkim.imtools.ConversationUtils.isSingleChat(conversation.conversationId());
    }
}
