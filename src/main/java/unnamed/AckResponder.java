package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/** Answers the sync server for a batch a handler took. */
public final class AckResponder {
    /** Tells the server the batch was taken; a batch without an ack needs no answer. */
    public static void sendAck(SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
    }

    /** Answers a push that could not be taken. */
    public static void fail(ReceiverMessageHandler.AckCallback callback, String msg) {
        if (callback != null) {
            callback.failed(msg);
        }
    }

    public static void respond(ReceiverMessageHandler.AckCallback callback, String msg) {
        fail(callback, msg);
    }

    /**
     * Answers a push as taken before its work is done (its catch-up follows); {@code withBody} sends
     * the answer with an empty body.
     */
    public static void ack(ReceiverMessageHandler.AckCallback callback, boolean withBody) {
        if (callback == null) {
            return;
        }
        if (withBody) {
            callback.ack(200, new byte[0]);
        } else {
            callback.success();
        }
    }
}
