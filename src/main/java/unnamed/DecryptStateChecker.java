package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Whether a message's text still waits to be decrypted: an encrypted message not decrypted yet.
 */
public final class DecryptStateChecker {
    private DecryptStateChecker() {
    }

    /** Readies the check; the state is read from the message itself, so there is nothing to load. */
    public static void prepare() {
    }

    public static boolean isPendingDecrypt(Message message) {
        return message != null && message.messageType() == Message.MessageType.ENCRYPT && !message.isDecrypted();
    }
}
