package unnamed;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.server.ImServer;

/** The conversations the messaging SDK holds, looked up without waiting on a callback. */
public final class ConversationCache {
    private static final ConversationCache INSTANCE = new ConversationCache();

    private ConversationCache() {
    }

    public static ConversationCache getInstance() {
        return INSTANCE;
    }

    /** The conversation with this id as the signed-in person sees it; null when there is none. */
    public Conversation getConversationFromMemory(String cid) {
        if (cid == null) {
            return null;
        }
        try {
            return ConversationImpl.from(ImServer.get().getConversation(AuthService.getInstance().getOpenId(), cid));
        } catch (ImServer.Refused e) {
            return null;
        }
    }

    /** As getConversationFromMemory, as the SDK's own conversation. */
    public ConversationImpl queryByCid(String cid) {
        return (ConversationImpl) getConversationFromMemory(cid);
    }
}
