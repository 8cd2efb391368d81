package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.DingIndexData;

/** Asks the org service for an org's score (its ding index). */
public final class OrgScoreRpc {
    private static final OrgScoreRpc INSTANCE = new OrgScoreRpc();

    public static OrgScoreRpc getInstance() {
        return INSTANCE;
    }

    /** The listener gets the org's score on the main thread; null while the org has none. */
    public void getOrgScoreData(ApiEventListener<DingIndexData> listener, long orgId) {
        ServiceLocator3.getService(OrgIService.class).getOrgScore(orgId, OrgRelationService.onMainThread(listener));
    }
}
