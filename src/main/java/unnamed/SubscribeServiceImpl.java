package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.SubscribeService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;

/** Subscribing the streams of a conference's members through its media client. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class SubscribeServiceImpl extends BaseService implements SubscribeService {
    private final IConfSession confSession;
    private final RtcClient client;

    public SubscribeServiceImpl(IConfSession confSession, RtcClient client) {
        this.confSession = confSession;
        this.client = client;
    }
}
