/*
 * Describes a one-user profile look-up for the RPC merge framework. It supplies the single uid as
 * its ID list, a fresh ProfileByUidRequest as the response handler, and a call to
 * getUserProfileByUid as the execution step.
 */
package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.UserMixIService;

import java.util.ArrayList;
import java.util.List;

final class ProfileByUidMergeTask implements IRPCIDsTask<Long> {
    final ApiEventListener<UserProfileObject> listener;
    private final Long userId;
    final UserProfileRpc rpc;

    ProfileByUidMergeTask(UserProfileRpc profileRpc, ApiEventListener<UserProfileObject> listener, Long userId) {
        this.rpc = profileRpc;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public final BatchRequestCallback getRPCRequest() {
        return new ProfileByUidRequest(this);
    }

    @Override
    public final List<Long> getIDs() {
        List<Long> ids = new ArrayList<Long>(1);
        ids.add(this.userId);
        return ids;
    }

    /**
     * Only the stored userId is sent and the list argument is not read, so the call always asks
     * for this task's one user.
     */
    @Override
    public final void onExecute(BatchRequestCallback callback, List<Long> list) {
        ((UserMixIService) ServiceLocator3.get(UserMixIService.class)).getUserProfileByUid(this.userId, callback);
    }

    /**
     * This key is the same one ProfilesByUidsMergeTask returns.
     */
    @Override
    public final Object getUniKey() {
        return "GROUP_KEY_USERPROFILEREQUEST_MERGE";
    }
}
