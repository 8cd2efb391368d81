package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** The media switches of a conference beside mic and camera. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfMediaService extends BaseService {
    public ConfMediaService(IConfSession confSession) {
    }
}
