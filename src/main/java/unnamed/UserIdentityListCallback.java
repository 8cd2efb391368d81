/*
 * Converts each identity model in the reply to a UserIdentityObject with fromIDL, keeping their
 * order and count, so three models give a list of three. A new ArrayList is returned on each call.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

public final class UserIdentityListCallback extends ApiEventCallback<List<UserIdentityObject>, List<UserIdentityModel>> {
    private final UserProfileRpc rpc;

    public UserIdentityListCallback(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }

    @Override
    public final List<UserIdentityObject> convert(List<UserIdentityModel> models) {
        ArrayList<UserIdentityObject> results = new ArrayList<UserIdentityObject>();
        for (UserIdentityModel model : models) {
            results.add(UserIdentityObject.fromIDL(model));
        }
        return results;
    }
}
