/*
 * Wraps an ApiEventListener for a user-identity request: a non-null response is forwarded and then
 * saved through CategoryCacheManager.saveUserIdentity, while a null response or an error forwards
 * the identity last saved in preferences instead, which may itself be null. Progress updates are
 * dropped, and this wrapper never calls onException on the wrapped listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class UserIdentityListener implements ApiEventListener {

    private final CategoryCacheManager owner;
    final ApiEventListener listener;

    public UserIdentityListener(CategoryCacheManager owner, ApiEventListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onDataReceived(Object data) {
        CCGetUserIdentityResponseObject result = (CCGetUserIdentityResponseObject) data;
        if (result != null) {
            listener.onDataReceived(result);
            CategoryCacheManager.saveUserIdentity(result);
        } else {
            listener.onDataReceived(CategoryCacheManager.loadUserIdentity());
        }
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        listener.onDataReceived(CategoryCacheManager.loadUserIdentity());
        Logger3.log("fetchJuvenileModelState failed errorCode: ", errorCode, " errorMsg: ", errorMsg);
    }
}
