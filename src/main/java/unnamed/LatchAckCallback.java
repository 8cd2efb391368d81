/*
 * Turns a socket.io acknowledgement into a call to ConferenceClient.onLatchAck with an
 * AtomicReference and a CountDownLatch. No client is captured. The reference and latch, which
 * belong to the code that created them, are the only link between the reply and that code.
 */
package unnamed;

import io.socket.client.Ack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class LatchAckCallback implements Ack
{
    private final AtomicReference reference;
    private final CountDownLatch latch;

    private LatchAckCallback(AtomicReference reference, CountDownLatch latch)
    {
        this.reference = reference;
        this.latch = latch;
    }

    public static Ack create(AtomicReference reference, CountDownLatch latch)
    {
        return new LatchAckCallback(reference, latch);
    }

    @Override
    public final void call(Object[] args)
    {
        ConferenceClient.onLatchAck(this.reference, this.latch, args);
    }
}
