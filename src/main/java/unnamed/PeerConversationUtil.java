package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Facts about chats with a fixed peer (a service account that always answers the chat).
 */
public class PeerConversationUtil {

    /** Whether the chat is with a fixed peer; the messaging server marks none, so no chat is. */
    public static boolean isFixedPeerConversation(Conversation conversation) {
        return false;
    }
}
