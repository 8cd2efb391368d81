/*
 * Socket.io Ack that carries an id, an AtomicBoolean and an inner Ack, and passes all of them with
 * the reply arguments to ConferenceClient.onFlagAck. The AtomicBoolean is the caller's own object,
 * so a change made through it is seen by every holder.
 */
package unnamed;

import io.socket.client.Ack;

import java.util.concurrent.atomic.AtomicBoolean;

final class FlagAckWrapper implements Ack
{
    private final String id;
    private final AtomicBoolean flag;
    private final Ack ack;
    
    private FlagAckWrapper(final String id, final AtomicBoolean flag, final Ack ack) {
        this.id = id;
        this.flag = flag;
        this.ack = ack;
    }
    
    public static Ack create(final String s, final AtomicBoolean atomicBoolean, final Ack ack) {
        return new FlagAckWrapper(s, atomicBoolean, ack);
    }
    
    @Override
    public final void call(final Object... array) {
        ConferenceClient.onFlagAck(this.id, this.flag, this.ack, array);
    }
}
