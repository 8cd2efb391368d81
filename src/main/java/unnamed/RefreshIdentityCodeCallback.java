/*
 * Runs once initialization finishes, to refresh a batch of identity codes through the controller's
 * alipayCode. The checks run in a fixed order: empty input, authorization with anonymous fallback,
 * conversion to IdentityCode, then the controller's identityRefreshing flag. Each failed check
 * ends in onException with its own reason. The flag is set just before the refresh call and
 * cleared in both outcome branches, so requests made while a refresh is running are rejected with
 * "refreshing".
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;

public final class RefreshIdentityCodeCallback extends AbstractCallback {

    final InsideController controller;

    /**
     * Raw list of CommonCodeObject, converted later together with the hasAccessToken flag.
     */
    final List codes;

    final Callback callback;

    public RefreshIdentityCodeCallback(InsideController controller, List codes, Callback callback) {
        this.controller = controller;
        this.codes = codes;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        PayCodeLogger.log("InsideController", "innerRefreshIdentityCode");
        if (CollectionUtils3.isEmpty(codes)) {
            PayCodeLogger.log("InsideController", "codes is empty");
            CallbackUtils.onException(callback, "", "codes is empty");
            return;
        }

        // Authorization comes before the busy check, so alipayCode's login info is updated even
        // for a request that is then rejected as refreshing.
        if (!controller.authorizeAnonymously()) {
            PayCodeLogger.log("InsideController", "init alipayCode failed when refreshIdentityCode");
            CallbackUtils.onException(callback, "", "init failed");
            return;
        }

        final List<IdentityCode> identityCodes = CommonCodeObject.toIdentityCode(codes, PayCodeManager.getInstance().hasAccessToken());
        if (CollectionUtils3.isEmpty(identityCodes)) {
            PayCodeLogger.log("InsideController", "no valid identity codes");
            CallbackUtils.onException(callback, "", "no valid identity codes");
            return;
        }

        if (controller.identityRefreshing) {
            PayCodeLogger.log("InsideController", "refreshing identity code");
            CallbackUtils.onException(callback, "", "refreshing");
            return;
        }

        // identityRefreshing stays true until one of the two callbacks below runs.
        controller.identityRefreshing = true;
        final long startTime = SystemClock.elapsedRealtime();
        controller.alipayCode.refreshIdentityCode(identityCodes, new ApiCallbackAdapter() {
            @Override
            public void onException(String code, String reason) {
                PayCodeLogger.log("InsideController", "refreshIdentityCode exception, code:", code, ", reason:", reason);
                // The elapsed time is measured from just before this refresh call, for both
                // outcomes.
                StatisticsReporter.reportFailure("refresh_identity_code", SystemClock.elapsedRealtime() - startTime, code, reason);
                controller.identityRefreshing = false;
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onSuccess(Object aVoid) {
                PayCodeLogger.log("InsideController", "refreshIdentityCode success");
                StatisticsReporter.reportSuccess("refresh_identity_code", SystemClock.elapsedRealtime() - startTime);
                controller.identityRefreshing = false;
                CallbackUtils.onSuccess(callback, null);
            }
        });
    }
}
