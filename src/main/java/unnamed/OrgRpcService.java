package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.SWHrmObject;

/** Asks the server about an org's services. */
public final class OrgRpcService {
    private OrgRpcService() {
    }

    /** The org's hiring service. */
    public static void getHireInfo(long orgId, ApiEventListener<SWHrmObject> listener) {
        ServiceLocator3.getService(OrgIService.class).getHireInfo(orgId, OrgRelationService.onMainThread(listener));
    }

    /** The org's main admin. */
    public static void getOrgMainAdminInfo(long orgId, ApiEventListener<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject> listener) {
        ServiceLocator3.getService(OrgIService.class).getOrgMainAdmin(orgId, OrgRelationService.onMainThread(listener));
    }

    /** The summary tags of a person; no file holds the server's summary service (404). */
    public static void getUserSummary(long uid, ApiEventListener<java.util.List> listener) {
        listener.onException("404", "no user summary service");
    }
}
