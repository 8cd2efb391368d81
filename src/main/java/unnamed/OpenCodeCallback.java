/*
 * Turns the Boolean result of PayCodeManager.openCode into the caller's success or exception,
 * logging both.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class OpenCodeCallback extends ApiCallbackAdapter {
    final PayCodeManager manager;
    final Callback callback;

    OpenCodeCallback(PayCodeManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    @Override public final void onSuccess(Object result) {
        // The result is read through NumberUtils.orDefault with false as the default; whatever
        // yields false is reported as "open code fail" with an empty code.
        Boolean succ = (Boolean) result;
        PayCodeLogger.log("PayCodeManager", "openCode result:", succ);
        if (NumberUtils.orDefault(succ, false)) {
            CallbackUtils.onSuccess(callback, null);
        } else {
            CallbackUtils.onException(callback, "", "open code fail");
        }
    }

    @Override public final void onException(String errCode, String reason) {
        PayCodeLogger.log("PayCodeManager", "openCode exception, code:", errCode, ", reason:", reason);
        CallbackUtils.onException(callback, errCode, reason);
    }
}
