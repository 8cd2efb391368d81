/*
 * Converts the reply's list of profile models into SearchProfileResultObject items with
 * SearchProfileResultObject.fromIdlList. Delivery to the delegate listener is left to the
 * ApiEventCallback base.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

public final class SearchProfileResultCallback extends ApiEventCallback<List<SearchProfileResultObject>, List<UserProfileModel>> {
    private final UserProfileRpc rpc;

    public SearchProfileResultCallback(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }

    @Override
    public final List<SearchProfileResultObject> convert(List<UserProfileModel> list) {
        return SearchProfileResultObject.fromIdlList(list);
    }
}
