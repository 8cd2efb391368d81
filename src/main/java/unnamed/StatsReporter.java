package unnamed;

import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.mcslive.ILiveSession;

import java.util.HashMap;
import java.util.Map;

/** Passes the media engine's log lines of a live session to a flow of the tracer while the live goes on. */
public final class StatsReporter {
    private final ILiveSession session;

    public StatsReporter(ILiveSession session) {
        this.session = session;
    }

    public void report(IHolmesWorker worker, String flow, String log, boolean live) {
        if (worker == null || !live) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("log", log);
        params.put("session_id", session == null ? "" : session.getSessionId());
        worker.onEvent(flow, "sdk_stats", params);
    }
}
