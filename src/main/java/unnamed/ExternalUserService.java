package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

/** Members from outside the organisation. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class ExternalUserService extends BaseService {
    public ExternalUserService(IConfSession confSession, McsClientInterface client) {
    }
}
