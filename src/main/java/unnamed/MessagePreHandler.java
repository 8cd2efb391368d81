package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Pre-handling of a message before the program builds its content or handles it. The message
 * kinds of this build (text) need none.
 */
public final class MessagePreHandler {

    private MessagePreHandler() {
    }

    public static void handle(Message message) {
    }
}
