/*
 * Forwards the converted keyword-search profile to SearchByKeywordCallback's listener after
 * marking whether the user is a friend. Errors are forwarded and are logged under UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.internal.IMContextEngine;

final class SearchByKeywordDispatchCallback implements ApiEventListener<UserProfileObject> {
    final SearchByKeywordCallback parent;

    SearchByKeywordDispatchCallback(SearchByKeywordCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfile) {
        // With no listener, the friendship lookup is skipped as well.
        if (this.parent.listener != null) {
            // A null profile is forwarded as it is, without a friendship lookup.
            if (userProfile != null) {
                userProfile.isFriend = IMContextEngine.getInstance().isFriend(userProfile.uid);
            }
            this.parent.listener.onDataReceived(userProfile);
        }
    }

    @Override
    public final void onException(String code, String msg) {
        if (this.parent.listener != null) {
            this.parent.listener.onException(code, msg);
        }
        // The log line is written even when no listener is set.
        Logger8.log("UserProfileRPC", new Object[]{"searchUserProfileByKeyword fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfileObject userProfile, int progress) {
    }
}
