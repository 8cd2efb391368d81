/*
 * Performs the low-level cancel and unsubscribe of one remote stream against the OWT client. It
 * also holds the shared id counter, whose values ScheduledSubscriberV2 writes into
 * stream.timestamp to tag the latest subscribe request.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.concurrent.atomic.AtomicLong;

import owt.conference.api.OwtClient;

public final class RawSubscriber {

    /**
     * incrementAndGet on a counter that starts at 1 makes the first id 2, so no issued id equals
     * the 0 that cancelSubscribe writes.
     */
    static AtomicLong idGenerator = new AtomicLong(1);

    OwtClient client;

    public RawSubscriber(OwtClient client) {
        this.client = client;
    }

    public final void cancelSubscribe(MoziRemoteStream stream) {
        if (stream == null || stream.remoteStream == null) {
            return;
        }
        client.cancelSubscribe(stream.remoteStream);
        // Zeroing timestamp means no session's subscribeId matches it anymore, so a later onStart
        // will not cancel this stream again.
        stream.timestamp = 0;
    }

    public final void unsubscribeInternal(MoziRemoteStream stream) {
        if (stream == null) return;
        DDLog.d("RawSubscriber", "unsubscribe stream internal " + stream.getId());
        stream.notifyStartUnsubscribe();
        // 先取消订阅中的 subscribe
        cancelSubscribe(stream);
        // 后取消已订阅
        if (stream.subscription != null) {
            stream.subscription.stop();
            stream.unsubscribe();
            stream.subscribeOption = null;
        }
    }
}
