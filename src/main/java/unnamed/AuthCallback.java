/*
 * Handles the result of the second authorization step that PayCodeManager.authPayCode starts. Each
 * outcome first schedules a DelayedClearTask 200 ms later, which clears the auth session for
 * userId. A null or unsuccessful result is logged and recorded as a step "2" failure on
 * AuthTracker. It is then raised through PayCodeAlarm and passed to the caller's callback as an
 * exception. On success, step "2" is marked done, step "3" starts, and the auth code is sent in a
 * generate-access-token request; GenerateTokenListener reports that request's outcome to the same
 * callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GenerateAccessTokenRequest;
import com.alibaba.android.dingtalk.wallet.paycode.idl.PaymentCodeService;
import com.alibaba.android.dingtalk.wallet.paycode.monitor.PayCodeAlarm;
import com.alibaba.android.dingtalk.wallet.paycode.object.BizTypeEnum;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class AuthCallback implements Callback<AuthResult> {
    final PayCodeManager manager;
    /**
     * Key for the session that DelayedClearTask clears; authPayCode uses the same value in
     * AuthSessionHelper.begin.
     */
    final String userId;
    final Callback callback;

    AuthCallback(PayCodeManager manager, String userId, Callback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(AuthResult authResult) {
        // This is scheduled before any branch, so the session is cleared on every outcome,
        // including both early returns below.
        MainHandler.getInstance().postDelayed(new DelayedClearTask(manager, userId), 200);
        if (authResult == null) {
            PayCodeLogger.log("PayCodeManager", "auth result is null");
            AuthTracker.SingletonHolder.INSTANCE.fail("2", "1003", "");
            PayCodeAlarm.alarmAuthStepFailed("", "auth result is null", "2");
            CallbackUtils.onException(callback, "", "auth result is null");
            return;
        }
        if (!authResult.isSuccess()) {
            // lazily parse the origin error code from the raw result
            if (authResult.originErrorCode == null) {
                JSONObject resultJson;
                // A cached resultJson is reused. Otherwise the raw result string is parsed once
                // and stored back on authResult, so later reads skip the parse.
                if (authResult.resultJson != null) {
                    resultJson = authResult.resultJson;
                } else {
                    authResult.resultJson = JsonUtils.parseObject(authResult.result);
                    resultJson = authResult.resultJson;
                }
                // If parsing gives null, originErrorCode stays null and the caller receives a null
                // error code.
                if (resultJson != null) {
                    authResult.originErrorCode = resultJson.getString("errorCode");
                }
            }
            String alipayErrorCode = authResult.originErrorCode;
            PayCodeLogger.log("PayCodeManager", "auth failed, error code:", authResult.code, ", origin error code:", alipayErrorCode, ", msg:", authResult.message);
            AuthTracker.SingletonHolder.INSTANCE.fail("2", "1004", authResult.code);
            PayCodeAlarm.alarmAuthStepFailed(authResult.code, authResult.message, "2");
            // The caller gets the origin error code rather than authResult.code, and a null
            // reason.
            CallbackUtils.onException(callback, alipayErrorCode, null);
            return;
        }

        AuthTracker.SingletonHolder.INSTANCE.succeed("2");

        // STEP3
        AuthTracker.SingletonHolder.INSTANCE.start("3");

        BizTypeEnum bizType = BizTypeEnum.PAY_QR_CODE;
        String authCode = authResult.authCode;
        // AuthRpcListener wraps GenerateTokenListener, so the RPC result reaches the caller's
        // callback through it.
        ApiEventListener apiListener = new GenerateTokenListener(manager, callback);
        AuthRpcListener dtEventListener = new AuthRpcListener(apiListener);

        final PaymentCodeService paymentCodeService = ServiceLocator3.getService(PaymentCodeService.class);
        GenerateAccessTokenRequest request = new GenerateAccessTokenRequest();
        // The request carries only the PAY_QR_CODE biz type and the auth code from step 2.
        request.bizType = bizType.bizType;
        request.authCode = authCode;
        paymentCodeService.generateAccessToken(request, dtEventListener);
    }

    @Override
    public final void onException(String errCode, String reason) {
        // Same 200 ms session clear as onSuccess; the exception is then recorded as a step "2"
        // failure carrying errCode.
        MainHandler.getInstance().postDelayed(new DelayedClearTask(manager, userId), 200);

        PayCodeLogger.log("PayCodeManager", "auth exception, code:", errCode, ", reason:", reason);
        AuthTracker.SingletonHolder.INSTANCE.fail("2", "1002", errCode);
        PayCodeAlarm.alarmAuthStepFailed(errCode, reason, "2");
        CallbackUtils.onException(callback, errCode, reason);
    }

    @Override
    public final void onProgress(AuthResult t, int p) {
    }
}
