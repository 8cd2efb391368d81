package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Facts about a conversation for the session list and statistics.
 */
public class ConversationHelper {

    /** A one-to-one chat (type 1), as opposed to a group. */
    public static boolean isNormalConversation(Conversation conversation) {
        return conversation != null && conversation.type() == 1;
    }

    /**
     * The category (function type) the conversation is filed under; conversations here carry none,
     * which is category 0.
     */
    public static long getConversationCategory(Conversation conversation, boolean fromDisplay) {
        return 0L;
    }

    /** A single chat's row shows its peer's avatar. */
    public static void setConversationIconFromUser(com.alibaba.android.dingtalkim.base.model.DingtalkConversation conversation,
                                                   com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        if (conversation != null && profile != null) {
            conversation.iconUrl = profile.avatarMediaId;
        }
    }
}
