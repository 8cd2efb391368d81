/*
 * Batches profile look-ups by uid for the RPC merge framework. It exposes the requested uids,
 * builds a ProfilesByUidsRequest for the reply and sends the ID list it is given to
 * getUserProfileByUids.
 */
package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.UserMixIService;

import java.util.List;

final class ProfilesByUidsMergeTask implements IRPCIDsTask<Long> {
    final ApiEventListener listener;
    private final List userIds;
    final UserProfileRpc rpc;

    ProfilesByUidsMergeTask(UserProfileRpc profileRpc, ApiEventListener listener, List user_ids) {
        this.rpc = profileRpc;
        this.listener = listener;
        this.userIds = user_ids;
    }

    @Override
    public final BatchRequestCallback getRPCRequest() {
        return new ProfilesByUidsRequest(this);
    }

    @Override
    public final List getIDs() {
        // Returns the caller's list itself rather than a copy.
        return this.userIds;
    }

    @Override
    public final void onExecute(BatchRequestCallback callback, List<Long> list) {
        ((UserMixIService) ServiceLocator3.get(UserMixIService.class)).getUserProfileByUids(list, callback);
    }

    @Override
    public final Object getUniKey() {
        // This key is the same one ProfileByUidMergeTask returns.
        return "GROUP_KEY_USERPROFILEREQUEST_MERGE";
    }
}
