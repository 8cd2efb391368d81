package unnamed;

import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.ILiveSession;

import java.util.HashMap;
import java.util.Map;

/** Passes the media engine's log lines of a live session to a flow of the tracer while the live goes on. */
public final class StatsReporter {
    private final ILiveSession session;
    private final ILinkMicClientInterface client;

    public StatsReporter(ILiveSession session) {
        this.session = session;
        this.client = null;
    }

    /** For a link-mic client, whose session is the one it holds when a line is reported. */
    public StatsReporter(ILinkMicClientInterface client) {
        this.session = null;
        this.client = client;
    }

    public void report(IHolmesWorker worker, String flow, String log, boolean live) {
        if (worker == null || !live) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("log", log);
        ILiveSession current = session != null ? session : (client == null ? null : client.getSession());
        params.put("session_id", current == null ? "" : current.getSessionId());
        worker.onEvent(flow, "sdk_stats", params);
    }
}
