package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

/** Adds a local message (built on the device, not sent) to its chat: the chat's message listeners get it as one the device added (NORMAL), which no server keeps. */
public final class LocalMessageHelper {
    private LocalMessageHelper() {
    }

    public static void addLocalMessage(Message message) {
        if (message != null) {
            MessageService.notifyAdded(message, com.alibaba.wukong.im.MessageListener.DataType.NORMAL);
        }
    }
}
