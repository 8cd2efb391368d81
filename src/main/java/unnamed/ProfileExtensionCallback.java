/*
 * Handles a plain profile-extension reply. onLoadSuccess hands the model to
 * UserProfileExtensionObject.fromIDLModelSafe, which reports to a new
 * ProfileExtensionDispatchCallback that forwards to listener. The delegate goes to the
 * ApiEventCallback base, while listener is the separate target that dispatcher calls.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ProfileExtensionCallback extends ApiEventCallback<UserProfileExtensionObject, UserProfileExtensionModel> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;

    public ProfileExtensionCallback(UserProfileRpc rpc, ApiEventListener delegate, ApiEventListener listener) {
        super(delegate);
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(UserProfileExtensionModel model) {
        UserProfileExtensionObject.fromIDLModelSafe(model, new ProfileExtensionDispatchCallback(this));
    }

    @Override
    public final UserProfileExtensionObject convert(UserProfileExtensionModel model) {
        return null;
    }
}
