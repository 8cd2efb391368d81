/*
 * Handles a paged profile reply. onLoadSuccess hands the response to
 * UserProfilePageResponseObject.fromIDLModelSafe, which reports to a new
 * ProfilePageDispatchCallback that forwards to listener. The delegate goes to the ApiEventCallback
 * base, while listener is the separate target that dispatcher calls.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ProfilePageCallback extends ApiEventCallback<UserProfilePageResponseObject, UserProfilePageResponse> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;

    public ProfilePageCallback(UserProfileRpc rpc, ApiEventListener delegate, ApiEventListener listener) {
        super(delegate);
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(UserProfilePageResponse model) {
        UserProfilePageResponseObject.fromIDLModelSafe(model, new ProfilePageDispatchCallback(this));
    }

    @Override
    public final UserProfilePageResponseObject convert(UserProfilePageResponse model) {
        return null;
    }
}
