/*
 * Ends the unauth chain: whether the revoke-authorize notification succeeds or fails, the original
 * caller is told of success with null.
 */
package unnamed;

import com.alibaba.wukong.CallbackUtils;

final class UnAuthNotifyCallback extends ApiCallbackAdapter {
    final UnAuthCallback owner;

    UnAuthNotifyCallback(UnAuthCallback unAuthCallback) {
        this.owner = unAuthCallback;
    }

    @Override
    public final void onException(String errCode, String reason) {
        CallbackUtils.onSuccess(owner.callback, null);
    }

    @Override
    public final void onSuccess(Object result) {
        CallbackUtils.onSuccess(owner.callback, null);
    }
}
