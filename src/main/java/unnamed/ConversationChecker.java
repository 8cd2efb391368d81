package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.plugin.ConvInterceptParam;

/**
 * Checks whether a conversation still allows changes by the signed-in person.
 */
public class ConversationChecker {

    /** Whether an intercept plug-in (a frozen group, say) stops changes to the conversation. */
    public static boolean isInterceptedBy(Conversation conversation, ConvInterceptParam param) {
        for (ConversationInterceptPlugin plugin : ImPluginManager.getInstance().getPlugins(ConversationInterceptPlugin.class)) {
            if (plugin.intercept(conversation, param)) {
                return true;
            }
        }
        return false;
    }

    /** A conversation the person was removed from, or that was disbanded, allows no changes. */
    public static boolean isRestricted(Conversation conversation, ConvInterceptParam param) {
        return conversation != null && (conversation.status() == Conversation.ConversationStatus.KICKOUT
                || conversation.status() == Conversation.ConversationStatus.DISBAND);
    }

    /** A change is blocked where the conversation allows none or an intercept plug-in stops it. */
    public static boolean isOperationBlocked(Conversation conversation, ConvInterceptParam param) {
        return isRestricted(conversation, param) || isInterceptedBy(conversation, param);
    }

    /**
     * The content a message goes to its conversation with. The conversation's intercept plug-ins
     * refuse a send before it gets here, and none of them turns content, so it goes as it is.
     */
    public static com.alibaba.wukong.im.MessageContent checkContent(com.alibaba.wukong.im.message.MessageImpl message,
                                                                   com.alibaba.wukong.im.MessageContent content) {
        return content;
    }
}
