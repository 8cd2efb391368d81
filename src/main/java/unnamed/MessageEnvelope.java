/*
 * Wraps a protocol message with delivery metadata such as source, kind, extra, retry count and
 * time-to-live.
 */
package unnamed;

import com.alibaba.android.avbase.powermsg.core.model.IProtocol;

public final class MessageEnvelope<M extends IProtocol> implements Comparable {
    public M message;

    public long timestamp;
    public int systemCode;
    public int kind;
    public String source;
    public String extra;
    public long deliverTime;
    public int retryCount = 0;
    public int ttlSeconds = 60;

    @Override
    final public int compareTo(Object envelope) {
        MessageEnvelope env = (MessageEnvelope) envelope;
        // Returns 0 only when the other envelope's message has the same ID as this one's, and 1 in
        // every other case.
        return env != null && env.message != null && message.getID().equals(env.message.getID()) ? 0 : 1;
    }

    public MessageEnvelope(M message) {
        this.message = message;
        // The system code is read once from the message, so a null message throws here.
        this.systemCode = this.message.sysCode();
    }
}
