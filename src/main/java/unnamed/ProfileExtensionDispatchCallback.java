/*
 * Forwards a converted profile extension, or a conversion error, to the listener held by
 * ProfileExtensionCallback. There is no null check, so that listener has to be set before a reply
 * arrives. Errors are also logged under UserProfileRPC.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ProfileExtensionDispatchCallback implements ApiEventListener<UserProfileExtensionObject> {
    final ProfileExtensionCallback parent;

    ProfileExtensionDispatchCallback(ProfileExtensionCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileExtensionObject object) {
        this.parent.listener.onDataReceived(object);
    }

    @Override
    public final void onException(String code, String msg) {
        // The listener is called before logging, so an exception thrown by it skips the log line.
        this.parent.listener.onException(code, msg);
        Logger8.log("UserProfileRPC", new Object[]{"getUserProfileExtension fail:" + msg});
    }

    @Override
    public final void onProgress(UserProfileExtensionObject object, int p) {
    }
}
