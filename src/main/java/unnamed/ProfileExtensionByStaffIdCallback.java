/*
 * Handles a profile-extension reply for the look-up by staff id. onLoadSuccess hands the model to
 * UserProfileExtensionObject.fromIDLModelSafe, which reports to a new
 * ProfileExtensionByStaffIdDispatch that forwards to listener. The delegate goes to the
 * ApiEventCallback base, while listener is the separate target that dispatcher calls.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ProfileExtensionByStaffIdCallback extends ApiEventCallback<UserProfileExtensionObject, UserProfileExtensionModel> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;

    public ProfileExtensionByStaffIdCallback(UserProfileRpc rpc, ApiEventListener delegate, ApiEventListener listener) {
        super(delegate);
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(UserProfileExtensionModel model) {
        UserProfileExtensionObject.fromIDLModelSafe(model, new ProfileExtensionByStaffIdDispatch(this));
    }

    @Override
    public final UserProfileExtensionObject convert(UserProfileExtensionModel model) {
        return null;
    }
}
