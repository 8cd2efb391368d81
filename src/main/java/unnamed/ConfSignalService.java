package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** The conference's signalling beside the media room. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfSignalService extends BaseService {
    public ConfSignalService(IConfSession confSession) {
    }
}
