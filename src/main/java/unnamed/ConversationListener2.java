package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Told of a conversation's new messages and of its status (quit, disbanded, kicked out); filter picks
 * the conversations it cares for.
 */
public interface ConversationListener2 {
    boolean filter(String first, String second);

    void onMessageReceived(String cid, Message message);

    void onStatusChanged(Conversation.ConversationStatus status);
}
