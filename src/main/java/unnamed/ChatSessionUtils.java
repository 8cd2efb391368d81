package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The end-to-end encryption of chats. The messaging server keeps no encrypted conversation. */
public final class ChatSessionUtils {
    private static final ChatSessionUtils INSTANCE = new ChatSessionUtils();

    public static ChatSessionUtils getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: no conversation is encrypted. */
    public static void prepare() {
    }

    public static boolean isEncrypted(Conversation conversation, boolean checkLocal) {
        return false;
    }

    public static boolean isEncryptConversation(Conversation conversation, boolean checkLocal) {
        return isEncrypted(conversation, checkLocal);
    }
}
