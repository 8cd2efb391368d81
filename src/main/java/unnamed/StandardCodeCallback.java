/*
 * Runs after AuthPayCodeCallback has asked PersonalBadgeDataManager to reload its code list, then
 * opens the standard code with preload on. It reads the manager, activity and caller's callback
 * from the owning AuthPayCodeCallback, so failures reach the same caller.
 */
package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.CallbackUtils;

final class StandardCodeCallback extends ApiCallbackAdapter {
    final AuthPayCodeCallback owner;

    StandardCodeCallback(AuthPayCodeCallback authPayCodeCallback) {
        this.owner = authPayCodeCallback;
    }

    @Override
    public final void onException(String errCode, String reason) {
        PayCodeLogger.log("PayCodeManager", "requestCodeList exception, code:", errCode, ", reason:", reason);
        CallbackUtils.onException(owner.callback, errCode, reason);
    }

    @Override
    public final void onSuccess(Object result) {
        // The request's result object is ignored and the manager's cached standard code is read
        // instead. If it is still null after a successful load, the flow ends in an exception.
        CommonCodeObject codeObject = PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode;
        if (codeObject == null) {
            CallbackUtils.onException(owner.callback, "", "error occurred, no standard code");
            return;
        }

        owner.manager.openCode(owner.activity, codeObject, true, new OpenCodeCallback(owner.manager, owner.callback));
    }
}
