/*
 * Receives the access-token response that AuthCallback requests in step "3". A non-null token is
 * saved on the manager and applied through authorizeAlipay, and the tracker's step and run are
 * closed before the caller is told of success. A null token or an exception is tracked and alarmed
 * as a step "3" failure and reported to the caller as an exception.
 */
package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.monitor.PayCodeAlarm;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class GenerateTokenListener implements ApiEventListener<AccessToken> {
    final PayCodeManager manager;
    final Callback callback;

    GenerateTokenListener(PayCodeManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(AccessToken accessToken) {
        if (accessToken == null) {
            PayCodeLogger.log("PayCodeManager", "generateAccessToken result is null");
            AuthTracker.SingletonHolder.INSTANCE.fail("3", "1006", "");
            PayCodeAlarm.alarmAuthStepFailed("", "generateAccessToken result is null", "3");
            CallbackUtils.onException(callback, "", "generateAccessToken result is null");
            return;
        }

        PayCodeLogger.log("PayCodeManager", "generateAccessToken success");

        /*
         * 保存AccessToken数据再开通支付宝付款码
         */
        manager.saveAccessToken(accessToken);

        // The boolean this returns is not checked; success is reported below in either case.
        manager.authorizeAlipay();

        AuthTracker.SingletonHolder.INSTANCE.succeed("3");
        // Only this path calls finish on the tracker; both failure paths stop at fail.
        AuthTracker.SingletonHolder.INSTANCE.finish();
        CallbackUtils.onSuccess(callback, null);
    }

    @Override
    public final void onProgress(AccessToken t, int p) {
    }

    @Override
    public final void onException(String errCode, String reason) {
        PayCodeLogger.log("PayCodeManager", "generateAccessToken exception, code:", errCode, ", reason:", reason);
        // Unlike the null-token case, the tracker gets the RPC's own errCode here.
        AuthTracker.SingletonHolder.INSTANCE.fail("3", "1005", errCode);
        PayCodeAlarm.alarmAuthStepFailed(errCode, reason, "3");
        CallbackUtils.onException(callback, errCode, reason);
    }
}
