/*
 * Forwards a converted profile extension, or a conversion error, to the listener held by
 * ProfileExtensionStaffCallback, and skips the call when that listener is null. Errors are also
 * logged under the tag UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ProfileExtensionStaffDispatch implements ApiEventListener<UserProfileExtensionObject> {
    final ProfileExtensionStaffCallback parent;

    ProfileExtensionStaffDispatch(ProfileExtensionStaffCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileExtensionObject object) {
        if (this.parent.listener != null) {
            this.parent.listener.onDataReceived(object);
        }
    }

    @Override
    public final void onException(String code, String msg) {
        if (this.parent.listener != null) {
            this.parent.listener.onException(code, msg);
        }
        // The log line is written even when no listener is set, and uses the same text as the
        // plain extension path.
        Logger8.log("UserProfileRPC", new Object[]{"getUserProfileExtension fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfileExtensionObject object, int p) {
    }
}
