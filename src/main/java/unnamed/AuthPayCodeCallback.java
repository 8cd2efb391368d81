/*
 * Continues PayCodeManager.authAndOpenCode once authorization succeeds by opening the standard
 * code in the given activity with preload on. If PersonalBadgeDataManager has no standard code
 * yet, the code list is requested first and StandardCodeCallback does the open after it loads.
 * Results reach the caller through OpenCodeCallback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class AuthPayCodeCallback extends ApiCallbackAdapter {
    final PayCodeManager manager;
    final Callback callback;
    final Activity activity;

    AuthPayCodeCallback(PayCodeManager manager, Callback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onException(String errCode, String reason) {
        // Authorization errors go straight to the caller; no open is attempted.
        PayCodeLogger.log("PayCodeManager", "authPayCode exception, code:", errCode, ", reason:", reason);
        CallbackUtils.onException(callback, errCode, reason);
    }

    @Override
    public final void onSuccess(Object result) {
        PayCodeLogger.log("PayCodeManager", "authPayCode success, try open standard code");
        // A null here means the list is not loaded yet, so it is fetched instead of failing.
        CommonCodeObject codeObject = PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode;
        if (codeObject == null) {
            PersonalBadgeDataManager.SingletonHolder.INSTANCE.requestCodeList(true, true, new StandardCodeCallback(this));
            return;
        }
        manager.openCode(activity, codeObject, true, new OpenCodeCallback(manager, callback));
    }
}
