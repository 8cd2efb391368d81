package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.RenderService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

/** Renders of a conference's members, made through the MCS client. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class RenderServiceImpl extends BaseService implements RenderService {
    private final IConfSession confSession;
    private final McsClientInterface client;

    public RenderServiceImpl(IConfSession confSession, McsClientInterface client) {
        this.confSession = confSession;
        this.client = client;
    }
}
