/*
 * Passes a list result from the request to the listener unchanged, and reports a failure with its
 * code and message only, leaving out the Throwable. Both paths are skipped when the listener is
 * null. Nothing is posted to another handler.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import java.util.List;

public final class ProfileListCallback<T> extends RequestCallback<List<T>> {
    private final ApiEventListener<List<T>> listener;
    private final UserProfileRpc rpc;

    public ProfileListCallback(UserProfileRpc rpc, ApiEventListener<List<T>> listener) {
        this.rpc = rpc;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(List<T> result) {
        List<T> profiles = result;
        if (this.listener != null) {
            this.listener.onDataReceived(profiles);
        }
    }

    @Override
    public final void onException(String code, String msg, Throwable e) {
        if (this.listener != null) {
            this.listener.onException(code, msg);
        }
    }
}
