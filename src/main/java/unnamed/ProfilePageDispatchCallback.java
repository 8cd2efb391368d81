/*
 * Forwards a converted profile page, or a conversion error, to the listener held by
 * ProfilePageCallback, and skips the call when that listener is null. Errors are also logged under
 * the tag UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ProfilePageDispatchCallback implements ApiEventListener<UserProfilePageResponseObject> {
    final ProfilePageCallback parent;

    ProfilePageDispatchCallback(ProfilePageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfilePageResponseObject object) {
        if (this.parent.listener != null) {
            this.parent.listener.onDataReceived(object);
        }
    }

    @Override
    public final void onException(String code, String msg) {
        if (this.parent.listener != null) {
            this.parent.listener.onException(code, msg);
        }
        // The log line is written even when no listener is set, so a failed page conversion is
        // always recorded.
        Logger8.log("UserProfileRPC", new Object[]{"getUserProfilePage fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfilePageResponseObject object, int p) {
    }
}
