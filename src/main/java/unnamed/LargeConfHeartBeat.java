package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The heartbeat of a large conference: the same beat to the server, taken over when the session turns large. */
public final class LargeConfHeartBeat extends ConfHeartbeat {
    public LargeConfHeartBeat(IConfSession session) {
        super(session);
    }
}
