/*
 * Adjusts a P2P client's stats interval through the stat service. The client is taken from the
 * session at construction only when that session is a CallEachSession; otherwise interval updates
 * are skipped without notice.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.StatService;

import java.util.Map;

import owt.base.log.OwtLog;
import owt.p2p.P2PClient;

/**
 * Stat service for P2P calls that forwards stat interval updates to the P2P client.
 */
public final class P2pStatService extends BaseService implements StatService {

    private P2PClient mClient;

    public P2pStatService(final IConfSession session) {
        final CallEachSession call = ActivityHelper3.safeCast(session, CallEachSession.class);
        if (call != null) {
            mClient = call.p2pClient;
        }
    }


    @Override
    public void updateStatInterval(long ms) {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference.
        final P2PClient client = mClient;
        if (client != null) {
            OwtLog.i("P2pClient", "updateStatInterval " + ms);
            client.c.b.updateStatsInterval(ms);
        }
    }

    @Override
    public Map<String, String> getGrayConfigForAbortStats() {
        return null;
    }
}
