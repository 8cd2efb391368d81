/*
 * Forwards the converted mobile-search profile to SearchByMobileCallback's listener after marking
 * whether the user is a friend. Errors are forwarded and are logged under UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.internal.IMContextEngine;

final class SearchByMobileDispatchCallback implements ApiEventListener<UserProfileObject> {
    final SearchByMobileCallback parent;

    SearchByMobileDispatchCallback(SearchByMobileCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfile) {
        // With no listener, the friendship lookup is skipped as well.
        if (this.parent.listener != null) {
            // A null profile, meaning no match was converted, is forwarded without a friendship
            // lookup.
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
        Logger8.log("UserProfileRPC", new Object[]{"searchUserProfileByMobile fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfileObject userProfile, int progress) {
    }
}
