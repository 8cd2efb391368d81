package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hands the server's answer to taking a payment authorization back to its listener. */
final class RevokeRpcListener extends RpcCallbackAdapter<Void> {
    RevokeRpcListener(ApiEventListener<Void> listener) {
        super(listener);
    }
}
