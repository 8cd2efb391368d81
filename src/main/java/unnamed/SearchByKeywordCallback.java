/*
 * Handles a keyword search reply. onLoadSuccess hands the model to fromIDLModelSafe, which reports
 * to a new SearchByKeywordDispatchCallback that marks friendship and forwards to listener. The
 * delegate goes to the ApiEventCallback base.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class SearchByKeywordCallback extends ApiEventCallback<UserProfileObject, UserProfileModel> {
    final ApiEventListener listener;
    private final UserProfileRpc rpc;

    public SearchByKeywordCallback(UserProfileRpc rpc, ApiEventListener delegate, ApiEventListener listener) {
        super(delegate);
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(UserProfileModel model) {
        UserProfileObject.fromIDLModelSafe(model, new SearchByKeywordDispatchCallback(this));
    }

    @Override
    public final UserProfileObject convert(UserProfileModel model) {
        return null;
    }
}
