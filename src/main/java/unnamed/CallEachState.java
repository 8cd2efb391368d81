package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.request.CreateConfRequest;

/** While a p2p call is being created: its request, and the callee's signal if it came first. */
public final class CallEachState {
    public CreateConfRequest request;
    public ConfPushEvent.P2pOfflineSignalPushEvent pendingEvent;
}
