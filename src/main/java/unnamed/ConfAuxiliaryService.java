package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** Auxiliary work of a running conference. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfAuxiliaryService extends BaseService {
    public ConfAuxiliaryService(IConfSession confSession) {
    }
}
