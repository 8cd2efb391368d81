package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AccessTokenModel;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Hands the access token the server issued (null when it gave none) to its listener. */
final class AuthRpcListener extends RequestHandler<AccessTokenModel> {
    private final ApiEventListener<AccessToken> listener;

    AuthRpcListener(ApiEventListener<AccessToken> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AccessTokenModel model) {
        AccessToken token = null;
        if (model != null) {
            token = new AccessToken();
            token.alipayUserId = model.alipayUserId;
            token.accessToken = model.accessToken;
        }
        listener.onDataReceived(token);
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
    }
}
