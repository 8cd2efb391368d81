/*
 * Handles the reply to a search by mobile number. The model is converted through fromIDLModelSafe
 * and SearchByMobileDispatchCallback forwards it, while getRequestBuilder applies the timeout
 * given per call.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.protocol.core.Request;

final class SearchByMobileCallback extends ApiEventCallback<UserProfileObject, UserProfileModel> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;
    /**
     * Timeout in milliseconds for the request builder; zero or a negative value leaves the
     * builder's own setting.
     */
    private final int timeout;

    SearchByMobileCallback(UserProfileRpc userProfileRPC, ApiEventListener apiEventListener, ApiEventListener apiEventListener2, int timeout) {
        super(apiEventListener);
        this.rpc = userProfileRPC;
        this.listener = apiEventListener2;
        this.timeout = timeout;
    }

    @Override
    public final void onLoadSuccess(UserProfileModel model) {
        UserProfileObject.fromIDLModelSafe(model, new SearchByMobileDispatchCallback(this));
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        Request.Builder requestBuilder = super.getRequestBuilder();
        // For example, a timeout of 3000 calls timeout(3000), while a timeout of 0 returns the
        // builder untouched, as does a null builder.
        if (!(requestBuilder == null || this.timeout <= 0)) {
            requestBuilder.timeout(this.timeout);
        }
        return requestBuilder;
    }

    @Override
    public final UserProfileObject convert(UserProfileModel model) {
        return null;
    }
}
