/*
 * Handles the outcome of the unauth call made by PayCodeManager.unAuthPayCode. On failure it shows
 * a toast and passes the error on. On success it clears the stored access token, then sends a
 * revoke-authorize request; that result reaches the caller through NotifyUnAuthListener and
 * UnAuthNotifyCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.idl.PaymentCodeService;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.RevokeAuthorizeRequest;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.BizTypeEnum;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class UnAuthCallback extends ApiCallbackAdapter {
    final PayCodeManager manager;
    final Callback callback;

    UnAuthCallback(PayCodeManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onException(String errCode, String reason) {
        PayCodeLogger.log("PayCodeManager", "unAuth exception, code:", errCode, ", reason:", reason);
        // The user sees the failure toast before the caller is told, so callers need not show
        // their own.
        ActivityUtils.showToast(StringRes.string.dt_paycode_unauth_fail);
        CallbackUtils.onException(callback, errCode, reason);
    }

    @Override
    public final void onSuccess(Object result) {
        PayCodeLogger.log("PayCodeManager", "unAuth success");

        // The token is cleared before the revoke request is sent, so it is gone locally even if
        // that request fails.
        manager.tokenStore.put((AccessToken) null, true);

        BizTypeEnum bizType = BizTypeEnum.PAY_QR_CODE;
        NotifyUnAuthListener apiListener = new NotifyUnAuthListener(manager, new UnAuthNotifyCallback(this));
        RevokeRpcListener dtListener = new RevokeRpcListener(apiListener);

        PaymentCodeService paymentCodeService = ServiceLocator3.getService(PaymentCodeService.class);
        RevokeAuthorizeRequest request = new RevokeAuthorizeRequest();
        // Only bizType is set on the request; no token or user id is sent with it.
        request.bizType = bizType.bizType;
        paymentCodeService.revokeAuthorize(request, dtListener);
    }
}
