package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/** The unread count a message keeps for itself (its "customUnreadCount" local extension). */
public final class MessageUnreadUtils {

    private MessageUnreadUtils() {
    }

    /** The count kept on this device, or -1 when it keeps none. */
    public static int getLocalCustomUnreadCount(Message message) {
        if (!(message instanceof MessageImpl)) {
            return -1;
        }
        return NumberUtils.parseInt(((MessageImpl) message).mLocalExtras.get("customUnreadCount"), -1);
    }
}
