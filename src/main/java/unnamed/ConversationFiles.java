package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The files of a conversation, as the space module shows them.
 */
public final class ConversationFiles {
    public final Conversation conversation;

    public ConversationFiles(Conversation conversation) {
        this.conversation = conversation;
    }
}
