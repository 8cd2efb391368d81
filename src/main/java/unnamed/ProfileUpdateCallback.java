/*
 * Handles the reply to a profile update. onLoadSuccess hands the model to fromIDLModelSafe, and
 * ProfileUpdateModelCallback continues a chain that fills friendship and alias before the listener
 * is notified.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ProfileUpdateCallback extends ApiEventCallback<UserProfileObject, UserProfileModel> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;
    /**
     * Set by ProfileUpdateModelCallback and returned by convert, so it stays null until a
     * converted profile has arrived.
     */
    UserProfileObject profile = null;

    public ProfileUpdateCallback(UserProfileRpc rpc, ApiEventListener delegate, ApiEventListener listener) {
        super(delegate);
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(UserProfileModel model) {
        UserProfileObject.fromIDLModelSafe(model, new ProfileUpdateModelCallback(this));
    }

    @Override
    public final UserProfileObject convert(UserProfileModel model) {
        return this.profile;
    }
}
