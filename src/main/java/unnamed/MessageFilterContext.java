package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * What the message menu's filters look at: the conversation and the message the menu is for.
 */
public final class MessageFilterContext {
    public final Conversation conversation;
    public final Message message;

    public MessageFilterContext(Conversation conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }
}
