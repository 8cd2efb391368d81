/*
 * Bridges UserAliasCache's batch alias fill back to ProfilesByUidsRequest. Filled lists are posted
 * as data, and an alias failure is turned into the request's error path, so the caller gets
 * onException instead of the profiles.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

final class ProfilesByUidsCacheCallback implements ApiEventListener<List<UserProfileObject>> {
    final ProfilesByUidsRequest parent;

    ProfilesByUidsCacheCallback(ProfilesByUidsRequest parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(List<UserProfileObject> list) {
        this.parent.postList(list);
    }

    @Override
    public final void onException(String code, String msg) {
        this.parent.onError(code, msg);
    }

    @Override
    public final void onProgress(List<UserProfileObject> list, int progress) {
    }
}
