package unnamed;

import com.alibaba.wukong.sync.SyncAck;

/** Answers the sync server for a batch a handler took. */
public final class AckResponder {
    /** Tells the server the batch was taken; a batch without an ack needs no answer. */
    public static void sendAck(SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
    }
}
