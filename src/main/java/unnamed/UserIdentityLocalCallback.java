/*
 * Converts each identity model in the reply to a UserIdentityObject with fromIDL, keeping their
 * order, and saves the converted list through LocalContactHelper before returning it.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.contact.utils.LocalContactHelper;

import java.util.ArrayList;
import java.util.List;

public final class UserIdentityLocalCallback extends ApiEventCallback<List<UserIdentityObject>, List<UserIdentityModel>> {
    private final UserProfileRpc rpc;

    public UserIdentityLocalCallback(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }

    @Override
    public final List<UserIdentityObject> convert(List<UserIdentityModel> models) {
        ArrayList<UserIdentityObject> results = new ArrayList<UserIdentityObject>();
        for (UserIdentityModel model : models) {
            results.add(UserIdentityObject.fromIDL(model));
        }
        // Only a non-empty result is saved; an empty reply does not call saveUserIdentities. The
        // saved objects are the same ones returned.
        if (!results.isEmpty()) {
            LocalContactHelper.saveUserIdentities(results);
        }
        return results;
    }
}
