package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.HashSet;
import java.util.Set;

/** The tip that guides a user to DING in a group made from a chat; each new group gets it once. */
public final class DingGuideManager {
    private static final Set<String> SHOWN = new HashSet<String>();
    private static boolean initialized;

    private DingGuideManager() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    /** Shows the tip in the new group created from the chat {@code fromConversationId}, once per group. */
    public static synchronized void showGuideTipIfNeeded(Conversation conversation, String fromConversationId) {
        if (!initialized || conversation == null || !SHOWN.add(conversation.conversationId())) {
            return;
        }
        ImLogger.log("DingGuideManager", "show ding guide in ", conversation.conversationId(), " from ", fromConversationId);
    }

    /** The chat the guide last looked at and the messages it listed; a chat's messages show no tip of their own. */
    private static String listedConversationId;
    private static java.util.List<com.alibaba.wukong.im.Message> listedMessages = java.util.Collections.emptyList();

    /** Forgets the chat and messages last looked at. */
    public static synchronized void reset() {
        listedConversationId = null;
        listedMessages = java.util.Collections.emptyList();
    }

    /** The chat now lists these messages. */
    public static synchronized void update(java.util.List<com.alibaba.wukong.im.Message> messages, Conversation conversation) {
        listedConversationId = conversation == null ? null : conversation.conversationId();
        listedMessages = messages == null ? java.util.Collections.<com.alibaba.wukong.im.Message>emptyList()
                : new java.util.ArrayList<com.alibaba.wukong.im.Message>(messages);
    }
}
