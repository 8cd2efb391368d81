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

    /**
     * Pinned conversations come first, the last pinned first (Conversation.getTop is when it was
     * pinned); 0 when neither is pinned or both were pinned at once.
     */
    public static int compareByTop(Conversation a, Conversation b) {
        long topA = a.getTop();
        long topB = b.getTop();
        if (topA > 0 || topB > 0) {
            return Long.compare(topB, topA);
        }
        return 0;
    }

    /** The conversation whose latest message is newer comes first; one without messages comes last. */
    public static int compareByTime(Conversation a, Conversation b) {
        return Long.compare(latestTime(b), latestTime(a));
    }

    private static long latestTime(Conversation conversation) {
        com.alibaba.wukong.im.Message latest = conversation.latestMessage();
        return latest == null ? 0L : latest.createdAt();
    }
}
