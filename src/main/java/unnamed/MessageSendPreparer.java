package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/** Readies a message for its send RPC: the message itself, and the filter its request passes. */
public final class MessageSendPreparer {
    private static final MessageSendPreparer INSTANCE = new MessageSendPreparer();

    private MessageSendPreparer() {
    }

    public static MessageSendPreparer getInstance() {
        return INSTANCE;
    }

    /**
     * The filter already holds the request's timeout and, for a forward, its header; no file
     * names another header that a message's request carries, so nothing is added here.
     */
    public void prepareFilter(MessageImpl message, boolean isForwardMsg, TimeoutFilter filter) {
    }

    /**
     * The message goes out as the signed-in person's, sending, under a local id of the device
     * (kept when it has one).
     */
    public void prepare(MessageImpl message) {
        message.mSenderId = ExecutorProvider.getInstance().getUid();
        message.mMessageStatus = Message.MessageStatus.SENDING;
        if (message.mLocalId == null) {
            message.mLocalId = MessageTimeUtils.generateUuid();
        }
    }
}
