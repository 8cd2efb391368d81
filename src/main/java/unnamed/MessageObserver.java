package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * A module's service that is told of a message the chat goes to (the anchor of a jump).
 */
public interface MessageObserver {
    void onMessage(Message message);
}
