/*
 * Forwards a converted profile extension, or a conversion error, to the listener held by
 * ProfileExtensionContextCallback, and skips the call when that listener is null. Errors are also
 * logged under the tag UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ProfileExtensionContextDispatch implements ApiEventListener<UserProfileExtensionObject> {
    final ProfileExtensionContextCallback parent;

    ProfileExtensionContextDispatch(ProfileExtensionContextCallback parent) {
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
        // The log line is written even when no listener is set, and its text matches the plain
        // extension path.
        Logger8.log("UserProfileRPC", new Object[]{"getUserProfileExtension fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfileExtensionObject object, int p) {
    }
}
