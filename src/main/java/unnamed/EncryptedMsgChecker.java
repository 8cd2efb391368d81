package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Whether a message is an encrypted one, whose content a quote must not show.
 */
public final class EncryptedMsgChecker {
    private EncryptedMsgChecker() {
    }

    /** Readies the check; the kind is read from the message itself, so there is nothing to load. */
    public static void prepare() {
    }

    public static boolean isEncryptedMessage(Message message) {
        return MessageUtils.isSecretMessage(message);
    }
}
