/*
 * Background continuation of UserProfileApiImpl's five-argument getUserProfileList. It adds DB
 * results to the profiles already found in the cache, may deliver them early, then requests the
 * remaining uids over RPC or delivers the local list.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

final class UserProfileListTask implements Runnable {
    final UserProfileApiImpl api;
    final boolean dbFlag;
    final ApiEventListener listener;
    final boolean localFirst;
    final List profiles;
    final boolean remoteFlag;
    final List uids;

    UserProfileListTask(UserProfileApiImpl api, List uids, boolean dbFlag, List profiles, boolean localFirst, ApiEventListener listener, boolean remoteFlag) {
        this.api = api;
        this.uids = uids;
        this.dbFlag = dbFlag;
        this.profiles = profiles;
        this.localFirst = localFirst;
        this.listener = listener;
        this.remoteFlag = remoteFlag;
    }

    @Override
    public final void run() {
        List list = UserProfileApiImpl.loadFromDb(this.uids, this.dbFlag);
        if (list != null) {
            this.profiles.addAll(list);
        }
        // With localFirst, a non-empty local list is delivered first, and the RPC then runs
        // without error fallback.
        if (!this.profiles.isEmpty() && this.localFirst) {
            ApiLogger2.info(UserProfileApiImpl.TAG, "getUserProfileList from local.");
            this.api.dispatchResult(this.profiles, this.listener);
        }
        if (!this.uids.isEmpty()) {
            // uids is checked after loadFromDb, which was given the same list.
            this.api.getUserProfileList(this.uids, this.listener, this.profiles, !this.localFirst && this.remoteFlag);
        } else if (!this.localFirst) {
            this.api.dispatchResult(this.profiles, this.listener);
        }
    }
}
