package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * The menu of a message whose content brings its own menu ({@link MessageUtils#usesCustomMenu}); no content of
 * the program does, so it is only logged.
 */
public final class CustomMessageMenu {
    private CustomMessageMenu() {
    }

    public static void show(Message message) {
        AppLogger.log("im", "CustomMessageMenu", "no custom menu for message " + (message == null ? 0L : message.messageId()));
    }
}
