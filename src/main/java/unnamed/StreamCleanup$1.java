/*
 * Unsubscribes each visited remote stream from the given client's subscriber, passing true, and
 * returns false for every element.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.Visitor;

public final class StreamCleanup$1 implements Visitor {
    final McsClientInterface client;

    public StreamCleanup$1(final McsClientInterface client) {
        this.client = client;
    }

    @Override
    public final boolean visit(final Object o) {
        // Elements that are not MoziRemoteStream throw ClassCastException here; null elements are
        // skipped.
        final MoziRemoteStream moziRemoteStream = (MoziRemoteStream)o;
        if (moziRemoteStream != null) {
            this.client.getSubscriber().unsubscribe(moziRemoteStream, true);
        }
        return false;
    }
}
