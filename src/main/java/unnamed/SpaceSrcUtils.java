package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Where a file saved to space comes from ("space_transfer_src"): a single chat or a group.
 */
public final class SpaceSrcUtils {
    private SpaceSrcUtils() {
    }

    public static String getSrc(Conversation conversation) {
        if (conversation == null || conversation.conversationId() == null) {
            return null;
        }
        return ConversationUtils.isSingleChat(conversation.conversationId()) ? "single_chat" : "group_chat";
    }
}
