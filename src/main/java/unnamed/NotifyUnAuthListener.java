/*
 * Relays the result of the revoke-authorize RPC that UnAuthCallback sends, logging each outcome
 * before passing it on. UnAuthCallback supplies an UnAuthNotifyCallback, which turns both outcomes
 * into success.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class NotifyUnAuthListener implements ApiEventListener<Void> {
    final PayCodeManager manager;
    final Callback callback;

    NotifyUnAuthListener(PayCodeManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onException(String errCode, String reason) {
        PayCodeLogger.log("PayCodeManager", "notifyUnAuth exception, code:", errCode, ", reason:", reason);
        CallbackUtils.onException(callback, errCode, reason);
    }

    @Override
    public final void onDataReceived(Void aVoid) {
        PayCodeLogger.log("PayCodeManager", "notifyUnAuth success");
        // The response type is Void, so success is always passed on with null.
        CallbackUtils.onSuccess(callback, null);
    }

    @Override
    public final void onProgress(Void data, int progress) {
    }
}
