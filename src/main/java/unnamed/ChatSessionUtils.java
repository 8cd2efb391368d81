package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The encryption of chats: a chat is encrypted when it is among the encrypted conversations the program keeps. */
public final class ChatSessionUtils {
    private static final ChatSessionUtils INSTANCE = new ChatSessionUtils();

    public static ChatSessionUtils getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: the encrypted conversations are kept in memory. */
    public static void prepare() {
    }

    public static boolean isEncrypted(Conversation conversation, boolean checkLocal) {
        return conversation != null && EncryptConversationManager.getEncryptCids().contains(conversation.conversationId());
    }

    public static boolean isEncryptConversation(Conversation conversation, boolean checkLocal) {
        return isEncrypted(conversation, checkLocal);
    }
}
