package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Marks a message read by the signed-in person once they act on it from its menu.
 */
public final class MessageReadMarker {
    private MessageReadMarker() {
    }

    public static void markRead(Message message) {
        if (message != null && !message.iHaveRead()) {
            message.read();
        }
    }
}
