package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Tells what of an encrypted chat's messages this device can read.
 */
public final class MsgDecryptHelper {
    private static final MsgDecryptHelper INSTANCE = new MsgDecryptHelper();

    public static MsgDecryptHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the message's content can be read here: one sent in the clear, or an encrypted one decrypted. */
    public static boolean isContentReadable(Message message) {
        return message != null && (message.messageType() != Message.MessageType.ENCRYPT || message.isDecrypted());
    }
}
