/*
 * Passes a String result, or a failure's code and message, to the listener through LoginCallbacks
 * helpers. The failure's Throwable is not passed on.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

public final class StringResultCallback extends RequestCallback<String> {
    private final ApiEventListener listener;
    private final UserProfileRpc rpc;

    public StringResultCallback(UserProfileRpc rpc, ApiEventListener listener) {
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(String result) {
        LoginCallbacks.postData(this.listener, (String) result);
    }

    @Override
    public final void onException(String code, String msg, Throwable e) {
        LoginCallbacks.postException(this.listener, code, msg);
    }
}
