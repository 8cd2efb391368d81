package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.StatService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

import java.util.Map;

import owt.base.log.OwtLog;

/** Statistics of an MCS conference: how often the media client reports them. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class StatServiceImpl extends BaseService implements StatService {
    private final IConfSession confSession;

    public StatServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void updateStatInterval(long ms) {
        McsClientInterface client = confSession.getMcsClient();
        if (client != null && client.getClient() != null) {
            OwtLog.i("McsClient", "updateStatInterval " + ms);
            client.getClient().updateStatsInterval(ms);
        }
    }

    @Override
    public Map<String, String> getGrayConfigForAbortStats() {
        return null;
    }
}
