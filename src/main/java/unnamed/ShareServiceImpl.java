package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ShareService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** Sharing a conference out of the meeting (links, cards). */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ShareServiceImpl extends BaseService implements ShareService {
    public ShareServiceImpl(IConfSession confSession) {
    }
}
